/*
 * Builds window insets on a platform WindowInsets.Builder. Each setter converts an InsetsValue to
 * platform insets and stores it in the builder. build() produces platform insets, wraps them and
 * attaches the inherited insets array. The copy constructor seeds the builder from the source's
 * platform insets when it has them and otherwise starts empty.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderCompat extends WindowInsetsBuilderImpl {
	public final WindowInsets.Builder builder;

	public WindowInsetsBuilderCompat() {
		this.builder = WindowInsetsApi.newBuilder();
	}

	public WindowInsetsBuilderCompat(WindowInsetsWrapper source) {
		super(source);
		// A source without platform insets falls back to an empty builder, so its values are not
		// carried over.
		WindowInsets platformInsets = source.toWindowInsets();
		WindowInsets.Builder initialBuilder;
		if (platformInsets != null) {
			initialBuilder = WindowInsetsApi.newBuilder(platformInsets);
		} else {
			initialBuilder = WindowInsetsApi.newBuilder();
		}

		this.builder = initialBuilder;
	}

	@Override
	public WindowInsetsWrapper build() {
		// applyInsets runs before the builder is read, so anything it writes to the builder is
		// included in the result.
		this.applyInsets();
		WindowInsetsWrapper result = WindowInsetsWrapper.create(null, this.builder.build());
		InsetsValue[] insets = this.insets;
		// The inherited insets array is handed to the wrapper's implementation after wrapping.
		result.impl.setInsets(insets);
		return result;
	}

	@Override
	public void setSystemWindowInsets(InsetsValue insets) {
		WindowInsetsApi.setSystemWindowInsets(this.builder, insets.toPlatformInsets());
	}

	@Override
	public void setStableInsets(InsetsValue insets) {
		WindowInsetsApi.setStableInsets(this.builder, insets.toPlatformInsets());
	}

	@Override
	public void setSystemGestureInsets(InsetsValue insets) {
		WindowInsetsApi.setSystemGestureInsets(this.builder, insets.toPlatformInsets());
	}

	@Override
	public void setMandatorySystemGestureInsets(InsetsValue insets) {
		WindowInsetsApi.setMandatorySystemGestureInsets(this.builder, insets.toPlatformInsets());
	}

	@Override
	public void setTappableElementInsets(InsetsValue insets) {
		WindowInsetsApi.setTappableElementInsets(this.builder, insets.toPlatformInsets());
	}
}
