/*
 * A priority level enum with a single constant, HIGHEST.
 */
package unnamed;

public enum Priority {
    HIGHEST
}
