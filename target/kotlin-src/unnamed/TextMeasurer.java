package unnamed;

import android.text.TextPaint;

public final class TextMeasurer implements TextSupport {
	public static final ThreadLocal threadLocalCache = new ThreadLocal();
	public final TextPaint paint;

	public TextMeasurer() {
		TextPaint textPaint = new TextPaint();
		this.paint = textPaint;
		textPaint.setTextSize(10.0f);
	}
}
