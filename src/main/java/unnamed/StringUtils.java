/*
 * Static string helpers that mostly delegate to java.lang.String, plus a split on a literal
 * delimiter. concat and concatParts append each part's string form, so a null part becomes "null".
 * The other helpers call String methods on text directly, so a null text throws
 * NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the Kotlin standard library's shape.
 */
public abstract class StringUtils {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatParts(Object... parts) {
        return concat(parts);
    }

    public static String buildName(String prefix, String name, String suffix) {
        return prefix + name + suffix;
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches compares only the region the length of prefix at offset 0, so a prefix
        // longer than text yields false rather than throwing.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static boolean isBlank(String text) {
        // trim strips only characters at or below U+0020, so " \t" counts as blank.
        return text.trim().isEmpty();
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /**
     * Splits on the first delimiter, keeping empty parts: "a..b" on "." gives [a, , b].
     */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        // Only the first delimiter is used, later entries are ignored, and an empty array throws.
        String delimiter = delimiters[0];
        int start = 0;
        int index;
        while ((index = text.indexOf(delimiter, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + delimiter.length();
        }
        // The remainder is always added, so text without the delimiter gives one part and a
        // trailing delimiter gives a trailing empty part.
        parts.add(text.substring(start));
        return parts;
    }

    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
