package app.portfolio.util;

import android.os.SystemClock;

import androidx.preference.Preference;

import f.b.k.w;

import kotlin.jvm.functions.Function1;

/**
 * Uses the same 500 ms window and shared w.u timestamp as DebouncedClickListener.
 */
public final class DebouncedPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Function1 callback;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean handled;
        // Ignores clicks within 500 ms of the last handled click
        if (SystemClock.elapsedRealtime() - w.u > 500) {
            Function1 callback = this.callback;
            callback.invoke(preference);
            w.u = SystemClock.elapsedRealtime();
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
