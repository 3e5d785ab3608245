package unnamed;

import android.content.Context;

/**
 * Case 8: the app prefs of the given context.
 */
public final class ContainerFactory implements z90 {
    public final int kind;
    public final Object target;

    public ContainerFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        return ((Context) target).getSharedPreferences("net.brirenex.auto", 0);
    }
}
