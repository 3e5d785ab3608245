/*
 * Runs one queued batch of list-item animations, chosen by action: 1 animates change pairs, 0
 * animates moves, and any other value fades in additions. Each pass starts a view animation for
 * every entry in the batch and records the item holder in the matching active list on the
 * ListAnimator. It then empties the batch and drops it from the animator's list of pending
 * batches. Durations come from the animator's changeDuration, moveDuration and addDuration fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationStarter implements Runnable {
    public final int action;
    public final ListAnimator itemAnimator;
    /**
     * The element type depends on action: ChangeInfo for 1, MoveInfo for 0 and ItemHolder
     * otherwise. The list is cleared at the end of run.
     */
    public final ArrayList pending;

    public AnimationStarter(ListAnimator itemAnimator, ArrayList pending, int action) {
        this.action = action;
        this.itemAnimator = itemAnimator;
        this.pending = pending;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 1:
                ArrayList changes = this.pending;
                // The size is read once, and entries are taken by index up to that count.
                int changeCount = changes.size();
                int changeIndex = 0;
                while (true) {
                    ListAnimator listAnimator = this.itemAnimator;
                    if (changeIndex < changeCount) {
                        ChangeInfo change = (ChangeInfo) changes.get(changeIndex);
                        ArrayList changeAnimations = listAnimator.changeAnimations;
                        long changeDuration = listAnimator.changeDuration;
                        ItemHolder oldHolder = change.oldHolder;
                        // Either side of a change may be null, and a null holder skips that half
                        // of the animation. A change with both sides null starts nothing but is
                        // still cleared with the batch.
                        View view = oldHolder == null ? null : oldHolder.itemView;
                        ItemHolder newHolder = change.newHolder;
                        View newView = newHolder != null ? newHolder.itemView : null;
                        if (view != null) {
                            ViewPropertyAnimator duration = view.animate().setDuration(changeDuration);
                            changeAnimations.add(change.oldHolder);
                            // The old view slides by the move distance while fading out; for fromX
                            // 10 and toX 40 it ends at translationX 30 with alpha 0.
                            duration.translationX(change.toX - change.fromX);
                            duration.translationY(change.toY - change.fromY);
                            // The trailing 0 and 1 passed to ChangeAnimationListener tell the
                            // outgoing old view apart from the incoming new view.
                            duration.alpha(0.0f).setListener(new ChangeAnimationListener(listAnimator, change, duration, view, 0)).start();
                        }
                        if (newView != null) {
                            ViewPropertyAnimator animate = newView.animate();
                            changeAnimations.add(change.newHolder);
                            // The new view animates from wherever it currently sits back to zero
                            // translation and full opacity, over the same duration as the old
                            // view.
                            animate.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new ChangeAnimationListener(listAnimator, change, animate, newView, 1)).start();
                        }
                        changeIndex++;
                    } else {
                        // Clearing happens only after every entry has had its animation started.
                        changes.clear();
                        listAnimator.changesList.remove(changes);
                        return;
                    }
                }
            case 0:
                ArrayList moves = this.pending;
                int moveCount = moves.size();
                int moveIndex = 0;
                while (true) {
                    ListAnimator listAnimator = this.itemAnimator;
                    if (moveIndex < moveCount) {
                        MoveInfo move = (MoveInfo) moves.get(moveIndex);
                        ItemHolder holder = move.holder;
                        int fromX = move.fromX;
                        int fromY = move.fromY;
                        int toX = move.toX;
                        int toY = move.toY;
                        listAnimator.getClass();
                        View view = holder.itemView;
                        int deltaX = toX - fromX;
                        int deltaY = toY - fromY;
                        // Only an axis that actually changed gets a translation target. For fromX
                        // 10, toX 40, fromY 5 and toY 5, deltaX is 30 and only translationX is
                        // animated back to 0.
                        if (deltaX != 0) {
                            view.animate().translationX(0.0f);
                        }
                        if (deltaY != 0) {
                            view.animate().translationY(0.0f);
                        }
                        ViewPropertyAnimator animate = view.animate();
                        listAnimator.moveAnimations.add(holder);
                        // The listener receives deltaX and deltaY, so the distance on each axis
                        // travels with the animation.
                        animate.setDuration(listAnimator.moveDuration).setListener(new MoveAnimationListener(listAnimator, holder, deltaX, view, deltaY, animate)).start();
                        moveIndex++;
                    } else {
                        moves.clear();
                        listAnimator.movesList.remove(moves);
                        return;
                    }
                }
            default:
                ArrayList additions = this.pending;
                int addCount = additions.size();
                int addIndex = 0;
                while (true) {
                    ListAnimator listAnimator = this.itemAnimator;
                    if (addIndex < addCount) {
                        ItemHolder holder = (ItemHolder) additions.get(addIndex);
                        listAnimator.getClass();
                        View view = holder.itemView;
                        ViewPropertyAnimator animate = view.animate();
                        listAnimator.addAnimations.add(holder);
                        // Each added item fades to alpha 1 over addDuration, and its holder is
                        // listed in addAnimations before the animation starts.
                        animate.alpha(1.0f).setDuration(listAnimator.addDuration).setListener(new AddAnimationListener(listAnimator, holder, view, animate)).start();
                        addIndex++;
                    } else {
                        additions.clear();
                        listAnimator.additionsList.remove(additions);
                        return;
                    }
                }
        }
    }
}
