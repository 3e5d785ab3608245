package unnamed;

/**
 * A message's kind, the toast kinds: error, success, info, notice, warning.
 */
public enum MessageType {
    e("e"), s("s"), i("i"), n("n"), w("w");

    public final String value;

    MessageType(String value) {
        this.value = value;
    }
}
