package unnamed;

import android.graphics.Typeface;

/** Hears of a font load: the typeface, or a delay/failure code. */
public interface TypefaceHolder {
    void setTypeface(Typeface typeface);

    void onDelayed(int reason);
}
