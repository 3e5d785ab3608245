package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * The app prefs of the given context.
 */
public final class ContainerFactory implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ContainerFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ((Context) target).getSharedPreferences("net.brirenex.auto", Context.MODE_PRIVATE);
    }
}
