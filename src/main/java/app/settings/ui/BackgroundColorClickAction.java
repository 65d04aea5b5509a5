/*
 * Kotlin Function1 that ignores its preference argument and navigates the fragment's NavController
 * along a fixed settings action. SettingsFragment.updatePreferenceStates attaches it.
 */
package app.settings.ui;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

// Opens the background color screen when the preference is clicked.
public final class BackgroundColorClickAction extends Lambda implements kotlin.jvm.functions.Function1 {
    public final SettingsFragment fragment;

    @Override
    public Object invoke(Object preference) {
        NavHostFragment.findNavController(fragment).navigate(com.jalteto.wallpaper.cryptobubbles.free.R.id.nav_settings_to_background_color_open);
        return Unit.INSTANCE;
    }

    public BackgroundColorClickAction(SettingsFragment fragment) {
        // Arity 1 matches the single preference argument passed to invoke.
        super(1);
        this.fragment = fragment;
    }
}
