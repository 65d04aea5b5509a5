/*
 * Swipe handler for RecyclerView rows that draws a tinted icon beside each swiping row and reports
 * the swiped row's adapter position to a callback. Drag and swipe directions go straight to
 * ItemTouchHelper.SimpleCallback. The host RecyclerView is kept only to load the icon and tint
 * colour from its resources.
 */
package app.bubbles.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IconSwipeCallback extends ItemTouchHelper.SimpleCallback{

    public final RecyclerView recyclerView;
    public final Function1 onSwiped;
    public final int iconRes;
    public final int tintRes;

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            throw null;
        } else if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        } else if (target == null) {
            Intrinsics.checkNotNullParameter(target, "target");
            throw null;
        } else {
            // Returning false means a drag never reorders items, even if drag directions were
            // enabled.
            return false;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (c == null) {
            Intrinsics.checkNotNullParameter(c, "c");
            throw null;
        } else if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            throw null;
        } else if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            Resources resources = this.recyclerView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            // The icon and the tint are looked up again on every call, which happens for each
            // frame while the row moves.
            Drawable icon = ResourcesCompat.getDrawable(resources, this.iconRes, null);
            Resources tintResources = this.recyclerView.getResources();
            Intrinsics.checkNotNullExpressionValue(tintResources, "resources");
            icon.setTint(ResourcesCompat.getColor(tintResources, this.tintRes, null));
            // Icon sits near the right edge of the item, vertically centered.
            View itemView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
            // Geometry uses getRight, which ignores the row's translation, so the icon stays in
            // place while the row slides over it. Example: right 1000, top 200 and height 100 give
            // padding 100 and bounds left 800, top 200, right 900, bottom 300, a box padding wide
            // and twice halfPadding tall. Because of integer division, an odd padding makes the
            // box one pixel shorter than it is wide.
            int padding = itemView.getRight() / 10;
            int itemTop = itemView.getTop();
            int left = itemView.getRight() - 2 * padding;
            int halfPadding = padding / 2;
            int top = itemTop + itemView.getHeight() / 2 - halfPadding;
            int right = itemView.getRight() - padding;
            int bottomOrigin = itemView.getTop();
            icon.setBounds(new Rect(left, top, right, bottomOrigin + itemView.getHeight() / 2 + halfPadding));
            icon.draw(c);
        }
    }

    /**
     * Hands the swiped item's adapter position to onSwiped.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on, so onSwiped cannot tell one direction from
        // another.
        this.onSwiped.invoke(viewHolder.getAdapterPosition());
    }

    public IconSwipeCallback(RecyclerView recyclerView,
                             Function1 onSwiped,
                             int iconRes,
                             int tintRes,
                             int dragDirs,
                             int swipeDirs) {
        // dragDirs and swipeDirs are ItemTouchHelper direction flags that decide which gestures
        // this callback accepts.
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
        this.onSwiped = onSwiped;
        this.iconRes = iconRes;
        this.tintRes = tintRes;
    }
}
