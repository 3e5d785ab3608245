/*
 * Joins the string forms of items with separator between neighbours only: [a, b, c] with ", "
 * gives "a, b, c", and no items give "".
 */
package unnamed;

public final class StreamUtils {
    public static String joinToString(Iterable<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }
}
