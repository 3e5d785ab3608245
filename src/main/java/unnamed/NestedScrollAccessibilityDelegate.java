/*
 * Adjusts accessibility reporting for a view according to a mode fixed at construction. Mode 3
 * makes a NestedScrollView present itself as a ScrollView: node info offers scroll actions for the
 * directions with room left, events carry the scroll position and range, and page-sized scrolls
 * run when the base delegate declines an action. Other modes only alter the node info filled in by
 * the wrapped delegate. In mode 3 the host must be a NestedScrollView, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollAccessibilityDelegate extends AccessibilityDelegateBase {
   public final int mode;

   @Override
   public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
      // Only mode 3 performs scrolling here; every other mode defers to the base class.
      switch (this.mode) {
         case 3:
            boolean handled = true;
            // The base delegate gets the first chance, and only actions it leaves unhandled are
            // scrolled here.
            if (super.performAccessibilityAction(host, action, arguments)) {
               return true;
            } else {
               NestedScrollView scrollView = (NestedScrollView) host;
               if (!scrollView.isEnabled()) {
                  return false;
               } else {
                  // When the view has no transform and part of it is on screen, the visible part's
                  // height becomes the viewport. This keeps a page from exceeding what the user
                  // sees.
                  int viewportHeight = scrollView.getHeight();
                  Rect visibleRect = new Rect();
                  if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(visibleRect)) {
                     viewportHeight = visibleRect.height();
                  }

                  // 4096 and 8192 are the platform's scroll-forward and scroll-backward action
                  // ids. Backward and scroll-up are handled in the inner block, forward and
                  // scroll-down fall through to the block below, and any other action returns
                  // false.
                  if (action != 4096) {
                     if (action != 8192 && action != android.R.id.accessibilityActionScrollUp) {
                        if (action != android.R.id.accessibilityActionScrollDown) {
                           return false;
                        }
                     } else {
                        // One page is the viewport minus vertical padding. Height 1000 with
                        // padding 20 and 30 gives 950, so from scrollY 400 the target is max(-550,
                        // 0) = 0.
                        int pageHeight = viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                        int targetY = Math.max(scrollView.getScrollY() - pageHeight, 0);
                        // Already at the top means nothing to scroll, so the action is reported as
                        // unhandled.
                        if (targetY == scrollView.getScrollY()) {
                           return false;
                        }

                        scrollView.u(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY(), true);
                        return true;
                     }
                  }

                  int pageHeight = viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                  // Forward movement clamps at the scroll range. From scrollY 400 with a 950 page
                  // and range 1000 the target is 1000; at the range itself the target equals
                  // scrollY and false is returned.
                  int targetY = Math.min(scrollView.getScrollY() + pageHeight, scrollView.getScrollRange());
                  if (targetY == scrollView.getScrollY()) {
                     return false;
                  } else {
                     scrollView.u(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY(), true);
                     return handled;
                  }
               }
            }
         default:
            return super.performAccessibilityAction(host, action, arguments);
      }
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeWrapper node) {
      // Each mode lets the wrapped delegate fill the node first and then overrides one aspect of
      // it, so these settings win over the delegate's.
      switch (this.mode) {
         case 0:
         case 2:
            AccessibilityNodeInfo info = node.info;
            this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
            info.setCollectionInfo((AccessibilityNodeInfo.CollectionInfo) null);
            return;
         case 1:
            info = node.info;
            this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
            info.setScrollable(false);
            return;
         case 3:
            info = node.info;
            this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
            NestedScrollView scrollView = (NestedScrollView) host;
            // Scroll actions are offered only in directions with room left. At scrollY 0 with
            // range 500 only down and forward are added; a disabled view or a zero range gets
            // none.
            node.setClassName(ScrollView.class.getName());
            if (scrollView.isEnabled()) {
               int scrollRange = scrollView.getScrollRange();
               if (scrollRange > 0) {
                  info.setScrollable(true);
                  if (scrollView.getScrollY() > 0) {
                     node.addAction(AccessibilityActions.ACTION_SCROLL_UP);
                     node.addAction(AccessibilityActions.ACTION_SCROLL_BACKWARD);
                  }

                  if (scrollView.getScrollY() < scrollRange) {
                     node.addAction(AccessibilityActions.ACTION_SCROLL_DOWN);
                     node.addAction(AccessibilityActions.ACTION_SCROLL_FORWARD);
                  }
               }
            }

            return;
         default:
            info = node.info;
            this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
            // Modes other than 0 to 3 hide the node from accessibility users.
            info.setVisibleToUser(false);
      }
   }

   @Override
   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      switch (this.mode) {
         case 3:
            super.onInitializeAccessibilityEvent(host, event);
            NestedScrollView scrollView = (NestedScrollView) host;
            event.setClassName(ScrollView.class.getName());
            boolean scrollable;
            // The view counts as scrollable only when content extends past the viewport, matching
            // the node info reported above.
            if (scrollView.getScrollRange() > 0) {
               scrollable = true;
            } else {
               scrollable = false;
            }

            event.setScrollable(scrollable);
            event.setScrollX(scrollView.getScrollX());
            event.setScrollY(scrollView.getScrollY());
            event.setMaxScrollX(scrollView.getScrollX());
            event.setMaxScrollY(scrollView.getScrollRange());
            break;
         default:
            super.onInitializeAccessibilityEvent(host, event);
      }
   }

	/**
	 * 0 and 2 strip collection info, 1 clears scrollability, 3 gives ScrollView-style scrolling,
	 * and any other value hides the node.
	 */
	public NestedScrollAccessibilityDelegate(int mode) {
      this.mode = mode;
   }
}
