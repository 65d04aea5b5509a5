package app.portfolio.util;

import android.os.SystemClock;
import android.view.View;

import core.util.ext.Helpers;

import kotlin.jvm.functions.Function1;

/**
 * The timestamp is the static Helpers.lastClickTime, shared with DebouncedPreferenceClickListener, so a handled
 * click on either blocks both for 500 ms.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final Function1 callback;

    @Override
    public final void onClick(View view) {
        // Ignores clicks within 500 ms of the last handled click
        if (SystemClock.elapsedRealtime() - Helpers.lastClickTime > 500) {
            callback.invoke(view);
            // Stamped after the callback, so a slow callback moves the window's start to when it
            // returns.
            Helpers.lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    public DebouncedClickListener(Function1 callback) {
        this.callback = callback;
    }
}
