/*
 * List preference offering light and dark themes; saving a choice also switches the app-wide night
 * mode at once.
 */
package com.jalteto.cryptobubbles.settings.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;

import com.jalteto.wallpaper.cryptobubbles.free.R;

public final class ThemePreference extends ListPreference {
  public ThemePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setEntries(new String[]{context.getString(R.string.theme_light), context.getString(R.string.theme_dark)});
    // The values are AppCompat night modes: 1 is MODE_NIGHT_NO and 2 is MODE_NIGHT_YES. Any value
    // passed to persistString must be an integer string, or parseInt throws.
    this.setEntryValues(new String[]{"1", "2"});
  }

  @Override
  public boolean persistString(String value) {
    // the stored value is the night mode applied to the app
    if (value != null) {
      AppCompatDelegate.setDefaultNightMode(Integer.parseInt(value));
    }

    return super.persistString(value);
  }
}
