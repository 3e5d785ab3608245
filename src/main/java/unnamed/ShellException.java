package unnamed;

/**
 * No shell process could be started.
 */
public class ShellException extends RuntimeException {
    public ShellException(String message, Throwable cause) {
        super(message, cause);
    }
}
