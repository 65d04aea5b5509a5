/*
 * A RecyclerView that clears its adapter when detached from its window, so a detached view no
 * longer references the adapter.
 */
package com.jalteto.cryptobubbles.app.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class LeakFreeRecyclerView extends RecyclerView {
    public LeakFreeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LeakFreeRecyclerView(Context context) {
        this(context, null, 0);
    }

    public LeakFreeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach. A view that is attached again shows nothing until an
        // adapter is set again.
        setAdapter(null);
    }
}
