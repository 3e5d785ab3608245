/*
 * Static helpers for null checks, equality and view lookup: the checks throw NullPointerException,
 * with a message naming the expression or parameter where one is given, and an unset lateinit
 * property raises IllegalStateException. findChildViewById searches a view tree recursively, and
 * plusContext merges two coroutine contexts.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import kotlin.coroutines.CoroutineContext;

/**
 * Null checks and small helpers the compiled Kotlin code calls.
 */
public abstract class Intrinsics {
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise first's equals decides, so an asymmetric equals follows
        // first.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /**
     * Depth-first search below root for a view with the id; null when none has it.
     */
    public static View findChildViewById(View root, int id) {
        // A view that is not a group has no children to search; root itself is never compared with
        // id.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Each child is tested before its own subtree, and a child's whole subtree before its
            // later siblings, giving pre-order depth-first order.
            View found = child.getId() == id ? child : findChildViewById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static CoroutineContext plusContext(CoroutineContext first, CoroutineContext second) {
        // Elements of second replace elements of first that have the same key.
        return first.plus(second);
    }
}
