/*
 * Returns the Long stored in LongHolder.flag after forcing Keys.supplier to yield a LongHolder; a
 * null flag value throws NullPointerException.
 */
package unnamed;

import java.util.List;

public final class LongValueProvider implements ValueSupplier {

    public static final LongValueProvider INSTANCE = new LongValueProvider();

    @Override
    public final Object get() {
        List list = Registry.entries;
        ((LongHolder) (LongFlags) Keys.supplier.get()).getClass();
        Long value = (Long) LongHolder.flag.read();
        value.getClass();
        return value;
    }
}
