/*
 * Parses a decimal int, giving null for null, malformed or out-of-range text.
 */
package unnamed;

public abstract class NumberUtils {
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
