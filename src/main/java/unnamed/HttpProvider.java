package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of the TCP server's ForwardRequest.
 */
public final class HttpProvider {
    public static final HttpProvider instance = new HttpProvider();
    public final OkHttpClient client = new OkHttpClient();

    /** Adds the sponsor token as Authorization when one is set. */
    public static void configure(Request.Builder builder) {
        String token = SponsorConfig.token;
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
    }
}
