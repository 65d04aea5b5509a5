/*
 * The Function1 click callback shared by both RatingRequest buttons. The action code selects the
 * behaviour, ratingRequest supplies the Context and onClick is the caller's handler. Both are held
 * as Object and cast on every invoke.
 */
package com.jalteto.cryptobubbles.app.components;

import android.content.Context;
import android.view.View;

import core.util.ext.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for the buttons of {@link RatingRequest}: action 0 is the "no" button,
 * action 1 the "yes" button.
 */
public final class RatingClickAction implements Function1<View, Unit> {
    public final int action;
    public final Object ratingRequest;
    public final Object onClick;

    public RatingClickAction(int action, Object ratingRequest, Object onClick) {
        this.action = action;
        this.ratingRequest = ratingRequest;
        this.onClick = onClick;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(View view) {
        // A wrong runtime type in either Object field surfaces here as a ClassCastException.
        switch (action) {
            case 0: {
                Function1<Context, Unit> handler = (Function1<Context, Unit>) onClick;
                handler.invoke(((RatingRequest) ratingRequest).getContext());
                return Unit.INSTANCE;
            }
            case 1: {
                // The handler runs before the store page opens on this path.
                Function1<Context, Unit> handler = (Function1<Context, Unit>) onClick;
                handler.invoke(((RatingRequest) ratingRequest).getContext());
                // The store package id is fixed here and does not depend on the running context.
                Helpers.openStorePage(((RatingRequest) ratingRequest).getContext(), "com.jalteto.wallpaper.cryptobubbles.free");
                return Unit.INSTANCE;
            }
            default:
                // Any code other than 0 or 1 throws, so callers must construct this with only
                // those two codes.
                throw new NullPointerException();
        }
    }
}
