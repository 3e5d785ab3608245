/*
 * Creates Encoder objects that share the Encoder2 delegate and Config passed at construction. It
 * does so only for encodings found in the supported set; any other encoding gets an
 * IllegalArgumentException whose message lists that set.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements EncoderFactoryBase {

    public final Set supportedEncodings;

    public final Encoder2 delegate;

    public final Config config;

    public EncoderFactory(Set set, Encoder2 encoder2, Config config) {
        this.supportedEncodings = set;
        this.delegate = encoder2;
        this.config = config;
    }

    public final Encoder createEncoder(String s, Encoding encoding, Options options) {
        if (this.supportedEncodings.contains(encoding)) {
            return new Encoder(this.delegate, s, encoding, options, this.config);
        }
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.supportedEncodings));
    }
}
