/*
 * Handles a click by calling requestConsent(true) on the hosting FreeMainActivity and marks the
 * click as consumed.
 */
package app.settings.ui

import androidx.preference.Preference
import com.jalteto.cryptobubbles.FreeMainActivity
import com.jalteto.cryptobubbles.settings.FreeSettingsFragment

/**
 * Asks for consent again when the preference is clicked.
 */
class ConsentChangeListener(val fragment: FreeSettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference?): Boolean {
        // Throws if the fragment is detached or its activity is another type.
        val activity = fragment.requireActivity() as FreeMainActivity
        activity.requestConsent(true)
        return true
    }
}
