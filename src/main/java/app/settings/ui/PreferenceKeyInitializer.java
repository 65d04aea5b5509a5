/*
 * Kotlin Function0 that returns one preference key string from the fragment's string resources,
 * selected by id. SettingsFragment wraps one instance per key in LazyKt.lazy, so each key is
 * looked up once, on first getValue, and cached after that.
 */
package app.settings.ui;

import kotlin.jvm.internal.Lambda;

// Resolves one preference key string of the settings fragment, chosen by id.
public final class PreferenceKeyInitializer extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Selects the resource in the switch below. Valid values are 0 to 20; for example, the
     * currency field passes 7 and the update interval field passes 20.
     */
    public final int id;
    /**
     * Declared as Object, but every case casts it to SettingsFragment, so any other type fails
     * with ClassCastException when invoke runs.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        // Case ids follow the alphabetical order of the resource names, not the order of the
        // fields in SettingsFragment. A new key therefore needs its own case here and the matching
        // id where its lazy field is built.
        switch (id) {
            case 0:
                // Fragment.getString reads the fragment's resources, so it only succeeds once the
                // fragment is attached to a context; before that it throws IllegalStateException,
                // and the lazy stays unset.
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.api_provider_key);
            case 1:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.background_color_key);
            case 2:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.background_key);
            case 3:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.background_type_key);
            case 4:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.battery_saving_key);
            case 5:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.bubble_indicator_key);
            case 6:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.bubble_value_key);
            case 7:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.currency_key);
            case 8:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.fps_key);
            case 9:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.portfolio_graph_dataset_key);
            case 10:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.portfolio_graph_key);
            case 11:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.privacy_display_key);
            case 12:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.privacy_gesture_delay_key);
            case 13:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.privacy_gesture_key);
            case 14:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.privacy_policy_key);
            case 15:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.rate_key);
            case 16:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.reset_key);
            case 17:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.settings_double_tap_key);
            case 18:
                // The change listener reads this key, and removes its stored value whenever the
                // background type changes.
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.temporary_pro_timestamp_key);
            case 19:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.theme_key);
            case 20:
                return ((SettingsFragment) target).getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.update_interval_key);
            default:
                throw null;
        }
    }

    public PreferenceKeyInitializer(int id, Object target) {
        // Arity 0 matches Function0.invoke, which takes no arguments.
        super(0);
        this.id = id;
        this.target = target;
    }
}
