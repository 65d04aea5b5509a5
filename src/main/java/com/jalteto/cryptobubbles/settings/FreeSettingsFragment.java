/*
 * Adds the free variant's two preference listeners on top of the shared settings screen. The base
 * listeners are set first. Each extra preference is then found by its key string and given its
 * listener, and a key absent from the loaded preference screen is skipped instead of failing.
 */
package com.jalteto.cryptobubbles.settings;

import androidx.preference.Preference;

import app.settings.ui.ConsentChangeListener;
import app.settings.ui.RatePreferenceClickListener;
import app.settings.ui.SettingsFragment;

import com.jalteto.wallpaper.cryptobubbles.free.R;

/**
 * Settings screen of the free variant: the settings plus the consent preference, which asks for
 * the ad consent again, and the ad-free preference, which opens the ad-free app's store page.
 */
public final class FreeSettingsFragment extends SettingsFragment {

  @Override
  public void setupClickListeners() {
    super.setupClickListeners();
    Preference consentPreference = findPreference(getString(R.string.consent_key));
    if (consentPreference != null) {
      consentPreference.setOnPreferenceClickListener(new ConsentChangeListener(this));
    }
    Preference adFreePreference = findPreference(getString(R.string.ad_free_key));
    if (adFreePreference != null) {
      adFreePreference.setOnPreferenceClickListener(new RatePreferenceClickListener(this));
    }
  }
}
