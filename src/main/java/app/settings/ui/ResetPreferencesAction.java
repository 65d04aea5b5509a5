/*
 * Preference callback that resets the app's settings in a single SharedPreferences edit, switches
 * the app to night mode, shows a confirmation toast and closes the settings screen. Keys come from
 * SettingsFragment, some through static getters and some through lazily resolved fields; most
 * defaults are string resources, while the currency comes from Helpers given the activity.
 */
package app.settings.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import androidx.appcompat.app.AppCompatDelegate;
import core.util.ext.Helpers;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPreferencesAction extends Lambda implements kotlin.jvm.functions.Function1 {

  public final SettingsFragment fragment;

  public ResetPreferencesAction(SettingsFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  // Restores every setting to its default value, then leaves the settings screen
  @Override
  public Object invoke(Object preference) {
    if (preference == null) {
      Intrinsics.checkNotNullParameter(preference, "it");
      throw null;
    }
    // Every write below is chained on one editor, so nothing is stored until apply at the end.
    androidx.preference.PreferenceManager preferenceManager = this.fragment.getPreferenceManager();
    Intrinsics.checkNotNullExpressionValue(preferenceManager, "preferenceManager");
    // The temporary pro key is removed outright rather than reset to a value.
    SharedPreferences.Editor editor = preferenceManager.getSharedPreferences().edit().remove(SettingsFragment.getTemporaryProKey(this.fragment)).putString(SettingsFragment.getThemeKey(this.fragment), this.fragment.getString(R.string.theme_default));
    SharedPreferences.Editor editor2 = editor.putString((String) this.fragment.fpsKey.getValue(), this.fragment.getString(R.string.fps_default));
    SharedPreferences.Editor editor3 = editor2.putString((String) this.fragment.updateIntervalKey.getValue(), this.fragment.getString(R.string.update_interval_default));
    String batterySavingName = (String) this.fragment.batterySavingKey.getValue();
    String batterySavingDefault = this.fragment.getString(R.string.battery_saving_default);
    Intrinsics.checkNotNullExpressionValue(batterySavingDefault, "getString(R.string.battery_saving_default)");
    // Boolean defaults are stored as strings; Boolean.parseBoolean gives true only for "true" in
    // any letter case, so any other text becomes false.
    SharedPreferences.Editor editor4 = editor3.putBoolean(batterySavingName, Boolean.parseBoolean(batterySavingDefault));
    String doubleTapName = (String) this.fragment.settingsDoubleTapKey.getValue();
    String doubleTapDefault = this.fragment.getString(R.string.settings_double_tap_default);
    Intrinsics.checkNotNullExpressionValue(doubleTapDefault, "getString(R.string.settings_double_tap_default)");
    // requireActivity throws IllegalStateException if the fragment has been detached, which ends
    // the reset before apply runs.
    SharedPreferences.Editor editor5 = editor4.putBoolean(doubleTapName, Boolean.parseBoolean(doubleTapDefault)).putString(SettingsFragment.getCurrencyKey(this.fragment), Helpers.defaultCurrency(this.fragment.requireActivity()));
    SharedPreferences.Editor editor6 = editor5.putString((String) this.fragment.bubbleIndicatorKey.getValue(), this.fragment.getString(R.string.bubble_indicator_default));
    // Passing null to putString removes the key, so the background image and portfolio graph end
    // up with no stored value.
    SharedPreferences.Editor editor7 = editor6.putString((String) this.fragment.bubbleValueKey.getValue(), this.fragment.getString(R.string.bubble_value_default)).putString(SettingsFragment.getBackgroundTypeKey(this.fragment), this.fragment.getString(R.string.background_type_default)).putString(SettingsFragment.getBackgroundColorKey(this.fragment), this.fragment.getString(R.string.background_color_default)).putString(SettingsFragment.getBackgroundKey(this.fragment), null).putString(SettingsFragment.getPortfolioGraphKey(this.fragment), null);
    SharedPreferences.Editor editor8 = editor7.putString((String) this.fragment.portfolioGraphDatasetKey.getValue(), null).putString(SettingsFragment.getPrivacyGestureKey(this.fragment), this.fragment.getString(R.string.privacy_gesture_default)).putString(this.fragment.getPrivacyGestureDelayKey(), this.fragment.getString(R.string.privacy_gesture_delay_default));
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // screens opened after leaving already read the defaults.
    editor8.putString((String) this.fragment.privacyDisplayKey.getValue(), this.fragment.getString(R.string.privacy_display_default)).apply();
    // Night mode is set for the whole app; AppCompat recreates started activities to apply it.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.reset_success), Toast.LENGTH_SHORT).show();
    ComponentActivity activity = this.fragment.getActivity();
    // The screen is only left when the fragment still has an activity.
    if (activity != null) {
      activity.onBackPressed();
    }
    return Unit.INSTANCE;
  }
}
