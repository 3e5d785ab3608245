/*
 * Immutable holder for a single string value.
 */
package unnamed;

public final class NamedTag {

    public final String value;

    public NamedTag(String value) {
        this.value = value;
    }
}
