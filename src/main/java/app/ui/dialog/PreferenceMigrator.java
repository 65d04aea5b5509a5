/*
 * Copies the other app variant's default shared preferences into this app's default preferences,
 * entry by entry according to each value's type. It then runs a completion callback and shows a
 * short success toast. The other package's preferences are reached through a package context built
 * from the other_app_id string resource. Any exception along the way, including one from the
 * callback, stops the copy where it stands and shows a long failure toast instead.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class PreferenceMigrator {
    public static final PreferenceMigrator INSTANCE = new PreferenceMigrator();

    // Copies every preference of the other app variant into this app's default preferences.
    public final void migrate(Context context, Function0<Unit> onComplete) {
        try {
            // Flags 0 requests a plain package context. If no package with the other_app_id name
            // is installed, createPackageContext throws, and the catch block reports failure.
            SharedPreferences otherAppPrefs = PreferenceManager.getDefaultSharedPreferences(context.createPackageContext(context.getString(R.string.other_app_id),
                    0));
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Intrinsics.checkNotNullExpressionValue(otherAppPrefs, "freePrefs");
            // Keys already present here are overwritten by the other app's values, and keys that
            // exist only here are left as they are.
            for (Map.Entry entry : otherAppPrefs.getAll().entrySet()) {
                Object value = entry.getValue();
                SharedPreferences.Editor result;
                if (value instanceof Boolean) {
                    result = editor.putBoolean((String) entry.getKey(), (Boolean) value);
                } else if (value instanceof Long) {
                    result = editor.putLong((String) entry.getKey(), ((Number) value).longValue());
                } else if (value instanceof Float) {
                    result = editor.putFloat((String) entry.getKey(), ((Number) value).floatValue());
                } else if (value instanceof Integer) {
                    result = editor.putInt((String) entry.getKey(), ((Number) value).intValue());
                } else if (value instanceof String) {
                    result = editor.putString((String) entry.getKey(), (String) value);
                } else {
                    // Values of any other type are skipped without touching the editor.
                    if (!(value instanceof Set)) {
                        continue;
                    }
                    result = editor.putStringSet((String) entry.getKey(), (Set) value);
                }
                // apply runs once per entry, so each copied entry is committed as it is put, and
                // entries applied before a later failure stay in place.
                result.apply();
            }
            // Reached only after every entry has been applied. If the callback throws, the success
            // toast is skipped and the failure toast appears.
            onComplete.invoke();
            Toast.makeText(context, context.getString(R.string.migration_successful), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.migration_failed), Toast.LENGTH_LONG).show();
        }
    }
}
