/*
 * Unchecked exception that carries the Fragment it concerns along with a message; a null fragment
 * is rejected when it is constructed.
 */
package unnamed;

public final class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
