/*
 * Tracks vertical scrolling of a RecyclerView and toggles between a visible and a hidden state,
 * calling onScrollDown when hiding and onScrollUp when showing.
 */
package app.bubbles.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollThresholdListener extends RecyclerView.OnScrollListener {

    public final Function0 onScrollUp;
    public final Function0 onScrollDown;
    public boolean visible = true;
    public int scrollDistance;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            throw null;
        }
        // Fire once the distance scrolled in the current direction passes the threshold.
        if (visible && scrollDistance > 10) {
            onScrollDown.invoke();
            scrollDistance = 0;
            visible = false;
        } else if (!visible && scrollDistance < -10) {
            onScrollUp.invoke();
            scrollDistance = 0;
            visible = true;
        }
        // Only movement toward the opposite state adds to the distance, and the check above runs
        // before this add, so firing waits for the next event. With dy 6, 6, 1 while visible, the
        // third call sees 12 and fires.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    public ScrollThresholdListener(Function0 onScrollDown, Function0 onScrollUp) {
        this.onScrollDown = onScrollDown;
        this.onScrollUp = onScrollUp;
    }
}
