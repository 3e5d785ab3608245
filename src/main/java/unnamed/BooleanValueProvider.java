/*
 * Returns the Boolean stored in BooleanHolder.flag after forcing Keys2.supplier to produce a
 * BooleanHolder; a wrong supplier type throws ClassCastException and a null flag value throws
 * NullPointerException.
 */
package unnamed;

import java.util.List;

public final class BooleanValueProvider implements ValueSupplier {

    public static final BooleanValueProvider INSTANCE = new BooleanValueProvider();

    @Override
    public final Object get() {
        List list = Registry.entries;
        ((BooleanHolder) (BooleanFlags) Keys2.supplier.get()).getClass();
        Boolean value = (Boolean) BooleanHolder.flag.read();
        value.getClass();
        return value;
    }
}
