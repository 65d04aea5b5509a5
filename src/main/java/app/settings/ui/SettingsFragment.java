package app.settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.portfolio.ui.PortfolioViewModel;
import app.settings.colors.BackgroundType;
import app.settings.colors.BackgroundSettingsFragment;
import app.ui.bubbles.BubbleIndicatorDialog;
import app.ui.bubbles.BubbleValueDialog;

import com.jalteto.cryptobubbles.settings.background.BackgroundPreference;
import com.jalteto.cryptobubbles.settings.background.BackgroundTypePreference;
import com.jalteto.cryptobubbles.settings.background.ColorPreference;
import com.jalteto.cryptobubbles.settings.indicator.BubbleIndicatorPreference;
import com.jalteto.cryptobubbles.settings.indicator.BubbleValuePreference;

import f.b.k.w;
import androidx.lifecycle.ViewModelProvider;

import h.d_2;
import h.h_2;
import java.util.Collections;
import h.p.c.i_2;
import h.p.c.l;
import h.p.c.n;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Static flags live beyond any one fragment instance and are shared by all of them. This class
 * only ever sets them to true.
 */
public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {
    public static final Companion Companion = new Companion(null);
    public static final Set<String> supportedCurrencies;
    public static final h.s.f_2[] properties;
    public static boolean backgroundChanged;
    public static boolean themeChanged;
    public HashMap _$_findViewCache;
    public final d_2 portfolioViewModel = new h_2(new PortfolioViewModelInitializer());
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, so a listener
     * created inline at registration could be collected and stop firing.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Set for every changed key, including keys that match none of the branches below.
            Companion.setBackgroundChanged(true);
            // Order matters only for readability: each key matches at most one branch, and an
            // unmatched key still reaches the trailing call.
            if (i_2.a((Object) key, (Object) getPrivacyGestureKey(SettingsFragment.this))) {
                updateGestureDelayState();
            } else if (!i_2.a((Object) key, (Object) getTemporaryProKey(SettingsFragment.this))
                    && !i_2.a((Object) key, (Object) getBackgroundKey())
                    && !i_2.a((Object) key, (Object) getBackgroundColorKey(SettingsFragment.this))) {
                // Temporary pro, background and background color keys skip this block and fall to
                // the state refresh in the final else.
                if (i_2.a((Object) key, (Object) getPortfolioGraphKey(SettingsFragment.this))) {
                    setupPortfolioGraphNavigation();
                } else if (i_2.a((Object) key, (Object) getThemeKey(SettingsFragment.this))) {
                    Companion.setThemeChanged(true);
                } else if (i_2.a((Object) key, (Object) getBackgroundTypeKey(SettingsFragment.this))) {
                    // A changed background type drops any stored temporary pro timestamp before
                    // the preference states are recomputed.
                    preferences.edit().remove(getTemporaryProKey(SettingsFragment.this)).apply();
                    updatePreferenceStates();
                } else if (i_2.a((Object) key, (Object) getCurrencyKey(SettingsFragment.this))) {
                    // Reading the lazy field here creates the view model if it does not exist yet.
                    d_2 lazyViewModel = portfolioViewModel;
                    h.s.f_2 property = properties[0];
                    ((PortfolioViewModel) ((h_2) lazyViewModel).a()).resubscribe();
                }
            } else {
                updatePreferenceStates();
            }
            // Runs after every branch, whatever the key.
            ((app.ui.HostActivity) w.c(SettingsFragment.this)).setupInconsistencyItem();
        }
    };
    /**
     * The ids select a case in PreferenceKeyInitializer and are not in field order. Each string is
     * resolved on first access, which needs the fragment attached to a context.
     */
    public final d_2 currencyKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(7, this));
    public final d_2 bubbleValueKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(6, this));
    public final d_2 bubbleIndicatorKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(5, this));
    public final d_2 fpsKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(8, this));
    public final d_2 updateIntervalKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(20, this));
    public final d_2 backgroundTypeKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(3, this));
    public final d_2 backgroundKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(2, this));
    public final d_2 backgroundColorKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(1, this));
    public final d_2 portfolioGraphKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(10, this));
    public final d_2 portfolioGraphDatasetKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(9, this));
    public final d_2 batterySavingKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(4, this));
    public final d_2 settingsDoubleTapKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(17, this));
    public final d_2 temporaryProKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(18, this));
    public final d_2 privacyGestureKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(13, this));
    public final d_2 privacyGestureDelayKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(12, this));
    public final d_2 privacyDisplayKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(11, this));
    public final d_2 themeKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(19, this));
    public final d_2 apiProviderKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(0, this));
    public final d_2 privacyKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(14, this));
    public final d_2 resetKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(16, this));
    public final d_2 rateKey = b.d.b.a.c0.d_2.a(new PreferenceKeyInitializer(15, this));

    static {
        // Property references describing the lazily resolved fields, in field order.
        h.s.f_2[] kProperties = new h.s.f_2[22];
        // Getters read this array by index (0 is the view model, 1 to 21 the key fields), so
        // inserting a field shifts every later index the getters use.
        l property = new l(n.a(SettingsFragment.class), "entriesVM", "getEntriesVM()Lcom/jalteto/cryptobubbles/portfolio/PortfolioViewModel;");
        n.a.a(property);
        kProperties[0] = property;
        property = new l(n.a(SettingsFragment.class), "currencyKey", "getCurrencyKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[1] = property;
        property = new l(n.a(SettingsFragment.class), "bubbleValueKey", "getBubbleValueKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[2] = property;
        property = new l(n.a(SettingsFragment.class), "bubbleIndicatorKey", "getBubbleIndicatorKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[3] = property;
        property = new l(n.a(SettingsFragment.class), "fpsKey", "getFpsKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[4] = property;
        property = new l(n.a(SettingsFragment.class), "updateIntervalKey", "getUpdateIntervalKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[5] = property;
        property = new l(n.a(SettingsFragment.class), "backgroundTypeKey", "getBackgroundTypeKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[6] = property;
        property = new l(n.a(SettingsFragment.class), "backgroundKey", "getBackgroundKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[7] = property;
        property = new l(n.a(SettingsFragment.class), "backgroundColorKey", "getBackgroundColorKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[8] = property;
        property = new l(n.a(SettingsFragment.class), "portfolioGraphKey", "getPortfolioGraphKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[9] = property;
        property = new l(n.a(SettingsFragment.class), "portfolioGraphDatasetKey", "getPortfolioGraphDatasetKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[10] = property;
        property = new l(n.a(SettingsFragment.class), "batterySavingKey", "getBatterySavingKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[11] = property;
        property = new l(n.a(SettingsFragment.class), "settingsDoubleTapKey", "getSettingsDoubleTapKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[12] = property;
        property = new l(n.a(SettingsFragment.class), "temporaryProKey", "getTemporaryProKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[13] = property;
        property = new l(n.a(SettingsFragment.class), "privacyGestureKey", "getPrivacyGestureKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[14] = property;
        property = new l(n.a(SettingsFragment.class), "privacyGestureDelayKey", "getPrivacyGestureDelayKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[15] = property;
        property = new l(n.a(SettingsFragment.class), "privacyDisplayKey", "getPrivacyDisplayKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[16] = property;
        property = new l(n.a(SettingsFragment.class), "themeKey", "getThemeKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[17] = property;
        property = new l(n.a(SettingsFragment.class), "apiProviderKey", "getApiProviderKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[18] = property;
        property = new l(n.a(SettingsFragment.class), "privacyKey", "getPrivacyKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[19] = property;
        property = new l(n.a(SettingsFragment.class), "resetKey", "getResetKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[20] = property;
        property = new l(n.a(SettingsFragment.class), "rateKey", "getRateKey()Ljava/lang/String;");
        n.a.a(property);
        kProperties[21] = property;
        properties = kProperties;

        // Ordered set of the supported currency codes.
        String[] currencies = {"BTC", "ETH", "LTC", "XMR"};
        Set currencySet;
        // With four codes only the LinkedHashSet branch runs.
        if (currencies.length == 0) {
            currencySet = Collections.emptySet();
        } else if (currencies.length == 1) {
            currencySet = b.d.b.a.c0.d_2.e(currencies[0]);
        } else {
            currencySet = new LinkedHashSet<>(b.d.b.a.c0.d_2.b(currencies.length));
            for (String currency : currencies) {
                currencySet.add(currency);
            }
        }
        supportedCurrencies = currencySet;
    }

    /**
     * Static accessor used from the anonymous listener; it reads the same lazy field and index 8
     * as the instance getter.
     */
    public static final String getBackgroundColorKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.backgroundColorKey;
        h.s.f_2 property = properties[8];
        return (String) ((h_2) lazyKey).a();
    }

    /**
     * Delegates to the instance getter, which reads index 7.
     */
    public static final String getBackgroundKey(SettingsFragment settingsFragment) {
        return settingsFragment.getBackgroundKey();
    }

    public static final String getBackgroundTypeKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.backgroundTypeKey;
        h.s.f_2 property = properties[6];
        return (String) ((h_2) lazyKey).a();
    }

    public static final String getCurrencyKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.currencyKey;
        h.s.f_2 property = properties[1];
        return (String) ((h_2) lazyKey).a();
    }

    public static final String getPortfolioGraphKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.portfolioGraphKey;
        h.s.f_2 property = properties[9];
        return (String) ((h_2) lazyKey).a();
    }

    public static final String getPrivacyGestureKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.privacyGestureKey;
        h.s.f_2 property = properties[14];
        return (String) ((h_2) lazyKey).a();
    }

    public static final String getTemporaryProKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.temporaryProKey;
        h.s.f_2 property = properties[13];
        return (String) ((h_2) lazyKey).a();
    }

    public static final String getThemeKey(SettingsFragment settingsFragment) {
        d_2 lazyKey = settingsFragment.themeKey;
        h.s.f_2 property = properties[17];
        return (String) ((h_2) lazyKey).a();
    }

    public void updateGestureDelayState() {
        ListPreference listPreference = (ListPreference) findPreference(getPrivacyGestureDelayKey());
        if (listPreference != null) {
            Context context = getContext();
            // Without a context the delay list stays enabled; otherwise it is enabled only when
            // the lookup on the shared preferences returns nonzero.
            listPreference.setEnabled(context != null ? w.f(context, getPreferenceManager().getSharedPreferences()) != 0 : true);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final String getBackgroundColorKey() {
        d_2 lazyKey = this.backgroundColorKey;
        h.s.f_2 property = properties[8];
        return (String) ((h_2) lazyKey).a();
    }

    public final String getBackgroundKey() {
        d_2 lazyKey = this.backgroundKey;
        h.s.f_2 property = properties[7];
        return (String) ((h_2) lazyKey).a();
    }

    public final String getPrivacyGestureDelayKey() {
        d_2 lazyKey = this.privacyGestureDelayKey;
        h.s.f_2 property = properties[15];
        return (String) ((h_2) lazyKey).a();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // Builds this screen from the settings XML resource; both arguments are ignored.
        addPreferencesFromResource(com.jalteto.wallpaper.cryptobubbles.free.R.xml.settings);
    }

    /**
     * Only the three custom preference types get their own dialog, created from the preference
     * key; every other type goes to the base class.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        androidx.preference.ListPreferenceDialogFragmentCompat dialog;
        String str;
        if (preference instanceof BackgroundTypePreference) {
            BackgroundSettingsFragment.BackgroundTypeCompanion companion = BackgroundSettingsFragment.FACTORY;
            String key = preference.getKey();
            i_2.a(key, "preference.key");
            dialog = companion.newInstance(key);
            str = "backgroundType";
        } else if (preference instanceof BubbleIndicatorPreference) {
            BubbleIndicatorDialog.Companion companion2 = BubbleIndicatorDialog.Companion;
            String key = preference.getKey();
            i_2.a(key, "preference.key");
            dialog = companion2.newInstance(key);
            str = "bubbleIndicator";
        } else if (preference instanceof BubbleValuePreference) {
            BubbleValueDialog.Companion companion3 = BubbleValueDialog.Companion;
            String key = preference.getKey();
            i_2.a(key, "preference.key");
            dialog = companion3.newInstance(key);
            str = "bubbleValue";
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        // Each dialog type gets a distinct tag string.
        w.a(this, dialog, str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registration in onResume, so changes made while paused never reach the
        // listener.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        d_2 lazyKey = this.resetKey;
        h.s.f_2 property = properties[20];
        // The reset action is attached again on every resume; a missing preference is skipped.
        Preference resetPreference = findPreference((CharSequence) (String) ((h_2) lazyKey).a());
        if (resetPreference != null) {
            w.a(resetPreference, new ResetPreferencesAction(this));
        }
        setupClickListeners();
        // States are recomputed on each resume because changes made while paused were not
        // delivered to the listener.
        updatePreferenceStates();
        updateGestureDelayState();
    }

    /**
     * The changed flag is set even when the background preference is not on the screen.
     */
    public final void setBackgroundPreferenceValue(String str) {
        BackgroundPreference backgroundPreference = (BackgroundPreference) findPreference((CharSequence) getBackgroundKey());
        if (backgroundPreference != null) {
            backgroundPreference.setValue(str);
        }
        backgroundChanged = true;
    }

    public void setupClickListeners() {
        d_2 lazyKey = this.apiProviderKey;
        h.s.f_2 property = properties[18];
        Preference apiProviderPreference = findPreference((CharSequence) (String) ((h_2) lazyKey).a());
        if (apiProviderPreference != null) {
            w.a(apiProviderPreference, new PreferenceClickAction(0, this));
        }
        lazyKey = this.privacyKey;
        property = properties[19];
        Preference privacyPreference = findPreference((CharSequence) (String) ((h_2) lazyKey).a());
        if (privacyPreference != null) {
            w.a(privacyPreference, new PreferenceClickAction(1, this));
        }
        lazyKey = this.rateKey;
        property = properties[21];
        Preference ratePreference = findPreference((CharSequence) (String) ((h_2) lazyKey).a());
        if (ratePreference != null) {
            w.a(ratePreference, new PreferenceClickAction(2, this));
        }
    }

    /**
     * The portfolio graph preference is expected to be a ColorPreference; the cast fails for any
     * other type.
     */
    public final void setupPortfolioGraphNavigation() {
        ColorPreference colorPreference = (ColorPreference) findPreference((CharSequence) getPortfolioGraphKey(this));
        if (colorPreference != null) {
            colorPreference.refresh();
        }
        if (colorPreference != null) {
            // Opens the portfolio graph screen when the preference is clicked.
            final class OpenPortfolioGraphAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                OpenPortfolioGraphAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object preference) {
                    w.a(SettingsFragment.this).navigate(com.jalteto.wallpaper.cryptobubbles.free.R.id.nav_settings_to_portfolio_graph_open);
                    return kotlin.Unit.INSTANCE;
                }
            }
            w.a(colorPreference, new OpenPortfolioGraphAction());
        }
    }

    /**
     * Recomputes which background preferences are enabled and attaches their click actions; also
     * called from the listener on background related keys.
     */
    public void updatePreferenceStates() {
        BackgroundType backgroundType;
        Context context = getContext();
        if (context != null) {
            SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
            i_2.a((Object) preferences, "preferenceManager.sharedPreferences");
            backgroundType = w.b(context, preferences);
        } else {
            // A null type leaves the color preference disabled and the background preference
            // enabled only through the stored value check.
            backgroundType = null;
        }
        ColorPreference colorPreference = (ColorPreference) findPreference((CharSequence) getBackgroundColorKey());
        if (colorPreference != null) {
            colorPreference.refresh();
        }
        if (colorPreference != null) {
            // Enabled only for the COLOR background type.
            colorPreference.setEnabled(backgroundType == BackgroundType.COLOR);
        }
        if (colorPreference != null) {
            w.a(colorPreference, new BackgroundColorClickAction(this));
        }
        BackgroundPreference backgroundPreference = (BackgroundPreference) findPreference((CharSequence) getBackgroundKey());
        if (backgroundPreference != null) {
            Long l = null;
            boolean enabled = false;
            // OWN enables the preference directly; any other type depends on the stored long
            // value.
            if (backgroundType == BackgroundType.OWN) {
                enabled = true;
            } else {
                Context context2 = getContext();
                if (context2 != null) {
                    SharedPreferences preferences2 = getPreferenceManager().getSharedPreferences();
                    i_2.a((Object) preferences2, "preferenceManager.sharedPreferences");
                    l = w.g(context2, preferences2);
                }
                // True only for a non-null value that is not zero: 0 or null leaves it disabled,
                // while 5 or -5 passes on to the check below.
                if (l != null ? (l.longValue() > 0 ? 1 : (l.longValue() == 0 ? 0 : -1)) != 0 : false) {
                    enabled = w.a(l.longValue());
                }
            }
            backgroundPreference.setEnabled(enabled);
        }
        if (backgroundPreference != null) {
            w.a(backgroundPreference, new ImagePickerAction(this));
        }
        setupPortfolioGraphNavigation();
    }

    // Resolves the portfolio view model from the hosting activity.
    private final class PortfolioViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PortfolioViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Runs once, on first read of the lazy field, not at fragment construction.
            return (PortfolioViewModel) new ViewModelProvider(w.c(SettingsFragment.this)).get(PortfolioViewModel.class);
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final Set<String> getSupportedCurrencies() {
            return SettingsFragment.supportedCurrencies;
        }

        public final boolean getBackgroundChanged() {
            return SettingsFragment.backgroundChanged;
        }

        public final boolean getThemeChanged() {
            return SettingsFragment.themeChanged;
        }

        public static void setBackgroundChanged(boolean changed) {
            SettingsFragment.backgroundChanged = changed;
        }

        public final void setThemeChanged(boolean changed) {
            SettingsFragment.themeChanged = changed;
        }
    }
}
