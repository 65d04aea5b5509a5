/*
 * Reads the temporary pro expiry from preferences and compares a timestamp with the current
 * wall-clock time.
 */
package f.b.k;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalteto.wallpaper.cryptobubbles.free.R;

/**
 * The temporary pro timestamp: its stored value and whether it is still in the future. The
 * other helpers are in core.util.ext.Helpers.
 */
public final class w {
    private w() {
    }

    /**
     * Whether a temporary pro timestamp is still in the future.
     */
    public static boolean a(long timestamp) {
        // Strictly greater, so an expiry equal to now counts as over, and the stored default 0 is
        // in the past.
        return timestamp > System.currentTimeMillis();
    }

    /**
     * Temporary pro expiry in epoch milliseconds, 0 when none is stored.
     */
    public static long g(Context context, SharedPreferences preferences) {
        // getLong throws ClassCastException if the key holds a value of another type.
        return preferences.getLong(context.getString(R.string.temporary_pro_timestamp_key), 0L);
    }
}
