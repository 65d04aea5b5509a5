/*
 * A compound layout that inflates the rating-request item into itself and wires its no and yes
 * buttons to one caller-supplied handler. setRatingClickHandler finds both buttons through the
 * view-id cache. It attaches debounced listeners built from RatingClickAction codes 0 and 1.
 * Either button passes this view's Context to the handler, and yes then also opens the store page.
 */
package com.jalteto.cryptobubbles.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.button.MaterialButton;

import core.util.ext.Helpers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RatingRequest extends ConstraintLayout {
    public HashMap<Integer, View> viewCache;

    public RatingRequest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.portfolio_item_rating_request, this, true);
    }

    public RatingRequest(Context context) {
        this(context, null, 0);
    }

    public RatingRequest(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Until this is called, neither button has a listener. Each call builds new actions for both
     * buttons.
     */
    public final void setRatingClickHandler(Function1<? super Context, Unit> onClick) {
        MaterialButton noButton = (MaterialButton) findCachedViewById(R.id.rating_request_no);
        Helpers.setDebouncedClickListener(noButton, new RatingClickAction(0, this, onClick));

        MaterialButton yesButton = (MaterialButton) findCachedViewById(R.id.rating_request_yes);
        Helpers.setDebouncedClickListener(yesButton, new RatingClickAction(1, this, onClick));
    }

    public View findCachedViewById(int id) {
        // Lazily created; a null lookup is cached but still searched again on the next call,
        // because get returns null for it.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
