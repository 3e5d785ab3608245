package unnamed;

public final class ByteStrings {
    /** Each byte formatted by formatter, joined with separator (flags: the caller's unused defaults). */
    public static String joinToString(byte[] bytes, String separator, HexFormatter formatter, int flags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(formatter.invoke(bytes[i]));
        }
        return sb.toString();
    }
}
