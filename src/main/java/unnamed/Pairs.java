/*
 * Factory for KeyValuePair, whose key and value equal its first and second.
 */
package unnamed;

public abstract class Pairs {
    public static KeyValuePair of(Object key, Object value) {
        return new KeyValuePair(key, value);
    }
}
