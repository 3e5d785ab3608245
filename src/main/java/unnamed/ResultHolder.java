/*
 * Anything that yields a single stored value, typed only as Object.
 */
package unnamed;

public interface ResultHolder {
    Object get();
}
