package unnamed;

/** A result with a message; fetch() gives the message. */
public class StringProvider {
    public final boolean valid;
    public final String message;
    public final Throwable cause;

    public StringProvider(boolean valid, String message, Throwable cause) {
        this.valid = valid;
        this.message = message;
        this.cause = cause;
    }

    public String fetch() {
        return message;
    }
}
