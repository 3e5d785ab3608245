/*
 * A value that may be absent; isPresent tells whether get has one.
 */
package unnamed;

public abstract class OptionalValue {
    public abstract Object get();

    public abstract boolean isPresent();
}
