/*
 * Shows the stored ColorPreset name as that preset's label in the summary. With nothing stored it
 * shows the XML summary, captured in the constructor before anything replaces it. On creation, the
 * XML default is stored if nothing is, and refresh then sets the summary.
 */
package com.jalteto.cryptobubbles.settings.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import app.settings.colors.ColorPreset;

/**
 * A preference whose value is a ColorPreset name (the background colour, the portfolio graph
 * colour). It only shows the chosen colour; a click opens the colour screen (SettingsFragment sets
 * that listener). While no colour is stored the summary given in the XML shows.
 */
public final class ColorPreference extends Preference {
  private final CharSequence unsetSummary;

  public ColorPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.unsetSummary = getSummary();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getString(index);
  }

  @Override
  protected void onSetInitialValue(Object defaultValue) {
    // Like a ListPreference, a default given in the XML is stored when nothing is stored yet.
    if (defaultValue != null) {
      // getPersistedString returns the stored string when there is one, so an existing choice is
      // written back unchanged and only a missing one takes the default.
      persistString(getPersistedString((String) defaultValue));
    }
    refresh();
  }

  /**
   * Shows the stored colour's name as the summary.
   */
  public final void refresh() {
    String name = getPersistedString(null);
    // A stored name matching no ColorPreset makes valueOf throw IllegalArgumentException.
    setSummary(name != null ? getContext().getString(ColorPreset.valueOf(name).labelRes) : this.unsetSummary);
  }
}
