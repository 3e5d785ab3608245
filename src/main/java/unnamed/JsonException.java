/*
 * A JSON error as IllegalArgumentException, so handlers of that type catch it.
 */
package unnamed;

public class JsonException extends IllegalArgumentException {
    public JsonException(String message) {
        super(message);
    }
}
