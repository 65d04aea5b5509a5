/*
 * Custom ConstraintLayout that fills itself from the portfolio_empty layout and tints its icon and
 * message gray. The three-argument constructor does all the work. The shorter constructors pass
 * through the mask bridge, so omitted arguments become null attributes and style 0.
 */
package com.jalteto.cryptobubbles.portfolio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PortfolioEmpty extends ConstraintLayout {
    public HashMap _$_findViewCache;

    /**
     * Lookups search this view's own children. A miss is stored as null and searched again on the
     * next call, since a stored null looks like no entry.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public PortfolioEmpty(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (context != null) {
            // attachToRoot true adds the inflated views as children of this layout, which lets the
            // cached lookups below find them.
            LayoutInflater.from(context).inflate(R.layout.portfolio_empty, this, true);
            ImageView emptyIcon = (ImageView) _$_findCachedViewById(ViewIds.empty_icon);
            Intrinsics.checkExpressionValueIsNotNull(emptyIcon, "empty_icon");
            // SRC_IN keeps the icon's shape from its alpha and replaces the color of every visible
            // pixel with gray.
            emptyIcon.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
            ((TextView) _$_findCachedViewById(ViewIds.empty_message)).setTextColor(Color.GRAY);
            return;
        }
        // A null context lands here, and checkNotNullParameter throws before any inflation
        // happens.
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    /**
     * Default-argument bridge where bit 2 of the mask replaces attributeSet with null and bit 4
     * replaces defStyleAttr with 0. Mask 4 keeps the given attrs with style 0, and mask 6 uses null and 0.
     */
    public PortfolioEmpty(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The framework's layout inflater calls this two-argument form for XML tags.
     */
    public PortfolioEmpty(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PortfolioEmpty(Context context) {
        // Serves construction from code with no attributes.
        this(context, null, 0, 6, null);
    }
}
