package unnamed;

/**
 * A pair read by key and value; the same pair as ValuePair's first and second.
 */
public final class KeyValuePair extends ValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
