/*
 * Eases an animation along the quintic curve (t - 1)^5 + 1, which starts fast and settles slowly:
 * input 0 gives 0, 1 gives 1, and 0.5 gives 1 - 0.03125 = 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final int kind;

    public EaseOutQuintInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.kind) {
            case 0:
                float t = input - 1.0f;
                return (t * t * t * t * t) + 1.0f;
            default:
                float shifted = input - 1.0f;
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
        }
    }
}
