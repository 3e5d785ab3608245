package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Case 0 formats a byte as two lowercase hex digits (0x0f gives "0f"); other cases give the
 * value's text.
 */
public final class HexFormatter implements Function1<Object, String> {
    public final int kind;

    public HexFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String invoke(Object value) {
        if (kind == 0) {
            return String.format("%02x", ((Number) value).byteValue() & 0xff);
        }
        return String.valueOf(value);
    }
}
