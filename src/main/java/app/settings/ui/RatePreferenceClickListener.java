/*
 * Preference click listener that opens the ad-free app through Helpers, using the fragment's
 * activity. It skips the call when the fragment is detached, and it always reports the click as
 * handled.
 */
package app.settings.ui;

import androidx.preference.Preference;

import com.jalteto.cryptobubbles.settings.FreeSettingsFragment;

import core.util.ext.Helpers;

public final class RatePreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final FreeSettingsFragment fragment;

    public RatePreferenceClickListener(FreeSettingsFragment freeSettingsFragment) {
        this.fragment = freeSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            Helpers.openAdFreeApp(activity);
        }
        // Returning true tells the preference that the click was handled.
        return true;
    }
}
