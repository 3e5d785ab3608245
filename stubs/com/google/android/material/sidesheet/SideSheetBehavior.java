// A stand-in for com.google.android.material.sidesheet.SideSheetBehavior (Material Components), which is not served here.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    /** The sheet's view. */
    public WeakReference<V> p;

    /** Moves the sheet's view to the given state. */
    public void t(V view, int state, boolean animate) {
    }
}
