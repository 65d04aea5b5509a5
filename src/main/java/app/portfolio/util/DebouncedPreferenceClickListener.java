package app.portfolio.util;

import android.os.SystemClock;

import androidx.preference.Preference;

import core.util.ext.Helpers;

import kotlin.jvm.functions.Function1;

/**
 * Uses the same 500 ms window and shared Helpers.lastClickTime timestamp as DebouncedClickListener.
 */
public final class DebouncedPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Function1 callback;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean handled;
        // Ignores clicks within 500 ms of the last handled click
        if (SystemClock.elapsedRealtime() - Helpers.lastClickTime > 500) {
            callback.invoke(preference);
            Helpers.lastClickTime = SystemClock.elapsedRealtime();
            handled = true;
        } else {
            // A suppressed click returns false, which reports it to the Preference framework as
            // unhandled.
            handled = false;
        }
        return handled;
    }

    public DebouncedPreferenceClickListener(Function1 callback) {
        this.callback = callback;
    }
}
