/*
 * Preference screen for the wallpaper settings. It inflates the settings XML, resolves each
 * preference key lazily from string resources, and attaches click actions and enabled states to
 * the preferences it finds. onResume registers a SharedPreferences listener and onPause removes
 * it, so change reactions run only while the screen is resumed; each resume also reattaches the
 * click actions and recomputes the states. The listener sends each changed key to a targeted
 * update, then asks the host activity to refresh its inconsistency item. The static flags
 * backgroundChanged and themeChanged, read through Companion, tell other code that settings
 * changed; this class only ever sets them to true.
 */
package app.settings.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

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
import androidx.navigation.fragment.NavHostFragment;
import core.util.ext.Helpers;
import androidx.lifecycle.ViewModelProvider;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {
    public static final Companion Companion = new Companion(null);
    /**
     * Built once in the static initializer. The LinkedHashSet keeps insertion order, so iteration
     * yields BTC, ETH, LTC, XMR.
     */
    public static final Set<String> supportedCurrencies;
    /**
     * Twenty-two property references, one per lazy member, in declaration order; index 0 names the
     * portfolio view model property.
     */
    public static final KProperty[] properties;
    /**
     * Set to true by the listener for every changed key, and by setBackgroundPreferenceValue.
     */
    public static boolean backgroundChanged;
    /**
     * Set to true only when the changed key equals the theme key.
     */
    public static boolean themeChanged;
    /**
     * Stays null unless assigned; clearViewCache checks for that before clearing.
     */
    public HashMap viewCache;
    /**
     * Resolved on first getValue. It is scoped to the hosting activity, so fragments of that
     * activity which use the same provider owner share one instance.
     */
    public final Lazy portfolioViewModel = LazyKt.lazy(new PortfolioViewModelInitializer());
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; an anonymous listener
     * with no other reference could be collected. Keys are compared by value, and a null key
     * equals none of them, so it falls through to the final host-activity call.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Runs before any routing, so even a change to an unrelated key marks the background
            // as changed.
            Companion.setBackgroundChanged(true);
            if (Intrinsics.areEqual(key, getPrivacyGestureKey(SettingsFragment.this))) {
                // Only the gesture delay list depends on the gesture mode, so nothing else is
                // refreshed for this key.
                updateGestureDelayState();
            } else if (!Intrinsics.areEqual(key, getTemporaryProKey(SettingsFragment.this))
                    && !Intrinsics.areEqual(key, getBackgroundKey())
                    && !Intrinsics.areEqual(key, getBackgroundColorKey(SettingsFragment.this))) {
                // Reached for every key except temporary pro, background and background color;
                // those three go to the final else branch.
                if (Intrinsics.areEqual(key, getPortfolioGraphKey(SettingsFragment.this))) {
                    setupPortfolioGraphNavigation();
                } else if (Intrinsics.areEqual(key, getThemeKey(SettingsFragment.this))) {
                    Companion.setThemeChanged(true);
                } else if (Intrinsics.areEqual(key, getBackgroundTypeKey(SettingsFragment.this))) {
                    // Changing the background type discards any stored temporary pro timestamp.
                    // The removal is itself a preference change and can re-enter this listener
                    // with the temporary pro key.
                    preferences.edit().remove(getTemporaryProKey(SettingsFragment.this)).apply();
                    // The enabled states of the background preferences depend on the type, so all
                    // of them are recomputed.
                    updatePreferenceStates();
                } else if (Intrinsics.areEqual(key, getCurrencyKey(SettingsFragment.this))) {
                    ((PortfolioViewModel) portfolioViewModel.getValue()).resubscribe();
                }
            } else {
                // Temporary pro, background and background color changes all affect which
                // background preferences are enabled, so every state is recomputed.
                updatePreferenceStates();
            }
            ((app.ui.HostActivity) requireActivity()).setupInconsistencyItem();
        }
    };
    /**
     * Each key field wraps a PreferenceKeyInitializer with its resource's id. The ids follow that
     * class's case order, not this field order: currency uses 7 and update interval uses 20.
     */
    public final Lazy currencyKey = LazyKt.lazy(new PreferenceKeyInitializer(7, this));
    public final Lazy bubbleValueKey = LazyKt.lazy(new PreferenceKeyInitializer(6, this));
    public final Lazy bubbleIndicatorKey = LazyKt.lazy(new PreferenceKeyInitializer(5, this));
    public final Lazy fpsKey = LazyKt.lazy(new PreferenceKeyInitializer(8, this));
    public final Lazy updateIntervalKey = LazyKt.lazy(new PreferenceKeyInitializer(20, this));
    public final Lazy backgroundTypeKey = LazyKt.lazy(new PreferenceKeyInitializer(3, this));
    public final Lazy backgroundKey = LazyKt.lazy(new PreferenceKeyInitializer(2, this));
    public final Lazy backgroundColorKey = LazyKt.lazy(new PreferenceKeyInitializer(1, this));
    public final Lazy portfolioGraphKey = LazyKt.lazy(new PreferenceKeyInitializer(10, this));
    public final Lazy portfolioGraphDatasetKey = LazyKt.lazy(new PreferenceKeyInitializer(9, this));
    public final Lazy batterySavingKey = LazyKt.lazy(new PreferenceKeyInitializer(4, this));
    public final Lazy settingsDoubleTapKey = LazyKt.lazy(new PreferenceKeyInitializer(17, this));
    public final Lazy temporaryProKey = LazyKt.lazy(new PreferenceKeyInitializer(18, this));
    public final Lazy privacyGestureKey = LazyKt.lazy(new PreferenceKeyInitializer(13, this));
    public final Lazy privacyGestureDelayKey = LazyKt.lazy(new PreferenceKeyInitializer(12, this));
    public final Lazy privacyDisplayKey = LazyKt.lazy(new PreferenceKeyInitializer(11, this));
    public final Lazy themeKey = LazyKt.lazy(new PreferenceKeyInitializer(19, this));
    public final Lazy apiProviderKey = LazyKt.lazy(new PreferenceKeyInitializer(0, this));
    public final Lazy privacyKey = LazyKt.lazy(new PreferenceKeyInitializer(14, this));
    public final Lazy resetKey = LazyKt.lazy(new PreferenceKeyInitializer(16, this));
    public final Lazy rateKey = LazyKt.lazy(new PreferenceKeyInitializer(15, this));

    static {
        // Property references describing the lazily resolved fields, in field order.
        KProperty[] kProperties = new KProperty[22];
        // The array index of each reference matches the order of the lazy fields above. Each
        // reference is passed through Reflection.property1 before it is stored.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "entriesVM", "getEntriesVM()Lcom/jalteto/cryptobubbles/portfolio/PortfolioViewModel;");
        Reflection.property1(property);
        kProperties[0] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "currencyKey", "getCurrencyKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[1] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "bubbleValueKey", "getBubbleValueKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[2] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "bubbleIndicatorKey", "getBubbleIndicatorKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[3] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "fpsKey", "getFpsKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[4] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "updateIntervalKey", "getUpdateIntervalKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[5] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "backgroundTypeKey", "getBackgroundTypeKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[6] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "backgroundKey", "getBackgroundKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[7] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "backgroundColorKey", "getBackgroundColorKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[8] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "portfolioGraphKey", "getPortfolioGraphKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[9] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "portfolioGraphDatasetKey", "getPortfolioGraphDatasetKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[10] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "batterySavingKey", "getBatterySavingKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[11] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "settingsDoubleTapKey", "getSettingsDoubleTapKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[12] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "temporaryProKey", "getTemporaryProKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[13] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "privacyGestureKey", "getPrivacyGestureKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[14] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "privacyGestureDelayKey", "getPrivacyGestureDelayKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[15] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "privacyDisplayKey", "getPrivacyDisplayKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[16] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "themeKey", "getThemeKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[17] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "apiProviderKey", "getApiProviderKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[18] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "privacyKey", "getPrivacyKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[19] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "resetKey", "getResetKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[20] = property;
        property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "rateKey", "getRateKey()Ljava/lang/String;");
        Reflection.property1(property);
        kProperties[21] = property;
        properties = kProperties;

        // Ordered set of the supported currency codes.
        String[] currencies = {"BTC", "ETH", "LTC", "XMR"};
        Set currencySet;
        // The three branches mirror Kotlin's setOf. Empty and one-element arrays would get
        // dedicated sets, but with four codes only the LinkedHashSet branch runs.
        if (currencies.length == 0) {
            currencySet = Collections.emptySet();
        } else if (currencies.length == 1) {
            currencySet = SetsKt.setOf(currencies[0]);
        } else {
            // mapCapacity sizes the table from the element count, so adding the codes doesn't
            // force a resize.
            currencySet = new LinkedHashSet<>(MapsKt.mapCapacity(currencies.length));
            for (String currency : currencies) {
                currencySet.add(currency);
            }
        }
        supportedCurrencies = currencySet;
    }

    /**
     * Static accessors that the anonymous listener calls with SettingsFragment.this. Each one just
     * forces its lazy, so whichever path calls first performs the getString lookup.
     */
    public static final String getBackgroundColorKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.backgroundColorKey.getValue();
    }

    /**
     * Delegates to the instance getter, which reads the same lazy, so both paths return one cached
     * string.
     */
    public static final String getBackgroundKey(SettingsFragment settingsFragment) {
        return settingsFragment.getBackgroundKey();
    }

    public static final String getBackgroundTypeKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.backgroundTypeKey.getValue();
    }

    public static final String getCurrencyKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.currencyKey.getValue();
    }

    public static final String getPortfolioGraphKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.portfolioGraphKey.getValue();
    }

    public static final String getPrivacyGestureKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.privacyGestureKey.getValue();
    }

    public static final String getTemporaryProKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.temporaryProKey.getValue();
    }

    public static final String getThemeKey(SettingsFragment settingsFragment) {
        return (String) settingsFragment.themeKey.getValue();
    }

    /**
     * Enables the delay list only when Helpers.privacyGestureMode returns nonzero, for example
     * disabling it for mode 0. With no context it enables the list.
     */
    public void updateGestureDelayState() {
        ListPreference listPreference = findPreference(getPrivacyGestureDelayKey());
        if (listPreference != null) {
            Context context = getContext();
            listPreference.setEnabled(context != null ? Helpers.privacyGestureMode(context, getPreferenceManager().getSharedPreferences()) != 0 : true);
        }
    }

    /**
     * Does nothing if viewCache was never created.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final String getBackgroundColorKey() {
        return (String) this.backgroundColorKey.getValue();
    }

    public final String getBackgroundKey() {
        return (String) this.backgroundKey.getValue();
    }

    public final String getPrivacyGestureDelayKey() {
        return (String) this.privacyGestureDelayKey.getValue();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is ignored, so the screen always shows the whole settings file.
        addPreferencesFromResource(com.jalteto.wallpaper.cryptobubbles.free.R.xml.settings);
    }

    /**
     * Checks the three custom preference types by instanceof, in this order, and builds a matching
     * dialog for the preference's key. Any other preference falls back to the library default and
     * returns before the shared show call.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        androidx.preference.ListPreferenceDialogFragmentCompat dialog;
        String tag;
        if (preference instanceof BackgroundTypePreference) {
            BackgroundSettingsFragment.BackgroundTypeCompanion backgroundTypeCompanion = BackgroundSettingsFragment.FACTORY;
            String key = preference.getKey();
            // Each dialog is built for this key, so a preference without a key fails here instead
            // of producing a dialog bound to nothing.
            Intrinsics.checkNotNullExpressionValue(key, "preference.key");
            dialog = backgroundTypeCompanion.newInstance(key);
            // Each branch sets its own tag, which is passed with the dialog to
            // Helpers.showPreferenceDialog.
            tag = "backgroundType";
        } else if (preference instanceof BubbleIndicatorPreference) {
            BubbleIndicatorDialog.Companion indicatorCompanion = BubbleIndicatorDialog.Companion;
            String key = preference.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "preference.key");
            dialog = indicatorCompanion.newInstance(key);
            tag = "bubbleIndicator";
        } else if (preference instanceof BubbleValuePreference) {
            BubbleValueDialog.Companion valueCompanion = BubbleValueDialog.Companion;
            String key = preference.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "preference.key");
            dialog = valueCompanion.newInstance(key);
            tag = "bubbleValue";
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        Helpers.showPreferenceDialog(this, dialog, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, once the view hierarchy is gone; the fragment instance can outlive its
        // view.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the exact instance that onResume registered, so preference changes made while
        // the screen is not resumed trigger none of the listener's updates.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the states are rebuilt, so changes made from now on are observed.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        // Listeners are reattached on every resume, replacing any from an earlier resume; the
        // reset action receives this fragment.
        Preference resetPreference = findPreference((CharSequence) this.resetKey.getValue());
        if (resetPreference != null) {
            Helpers.setDebouncedClickListener(resetPreference, new ResetPreferencesAction(this));
        }
        // States are computed after the click actions are attached. updatePreferenceStates also
        // reruns setupPortfolioGraphNavigation, so the graph preference is refreshed on every
        // resume.
        setupClickListeners();
        updatePreferenceStates();
        updateGestureDelayState();
    }

    /**
     * Writes the picked URI to the background preference if it exists. The flag is set even when
     * the preference is missing.
     */
    public final void setBackgroundPreferenceValue(String uri) {
        BackgroundPreference backgroundPreference = findPreference(getBackgroundKey());
        if (backgroundPreference != null) {
            backgroundPreference.setValue(uri);
        }
        backgroundChanged = true;
    }

    /**
     * Each action receives the fragment as its target, so the context or activity is looked up
     * when the preference is clicked, not here. Missing preferences are skipped.
     */
    public void setupClickListeners() {
        Preference apiProviderPreference = findPreference((CharSequence) this.apiProviderKey.getValue());
        if (apiProviderPreference != null) {
            Helpers.setDebouncedClickListener(apiProviderPreference, new PreferenceClickAction(0, this));
        }
        Preference privacyPreference = findPreference((CharSequence) this.privacyKey.getValue());
        if (privacyPreference != null) {
            Helpers.setDebouncedClickListener(privacyPreference, new PreferenceClickAction(1, this));
        }
        Preference ratePreference = findPreference((CharSequence) this.rateKey.getValue());
        if (ratePreference != null) {
            Helpers.setDebouncedClickListener(ratePreference, new PreferenceClickAction(2, this));
        }
    }

    /**
     * Called from updatePreferenceStates and from the listener when the portfolio graph key
     * changes. It refreshes the preference's display and attaches a fresh navigation action each
     * time.
     */
    public final void setupPortfolioGraphNavigation() {
        ColorPreference colorPreference = findPreference(getPortfolioGraphKey(this));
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
                    NavHostFragment.findNavController(SettingsFragment.this).navigate(com.jalteto.wallpaper.cryptobubbles.free.R.id.nav_settings_to_portfolio_graph_open);
                    return kotlin.Unit.INSTANCE;
                }
            }
            Helpers.setDebouncedClickListener(colorPreference, new OpenPortfolioGraphAction());
        }
    }

    /**
     * Computes the background type once and derives both background preferences' enabled states
     * from it. With no context the type is null, which disables the color preference; the
     * background preference then also ends up disabled, because the lookup in its else branch is
     * skipped.
     */
    public void updatePreferenceStates() {
        BackgroundType backgroundType;
        Context context = getContext();
        if (context != null) {
            SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(preferences, "preferenceManager.sharedPreferences");
            backgroundType = Helpers.backgroundType(context, preferences);
        } else {
            backgroundType = null;
        }
        ColorPreference colorPreference = findPreference(getBackgroundColorKey());
        if (colorPreference != null) {
            colorPreference.refresh();
        }
        if (colorPreference != null) {
            // The color preference is editable only when the background type is COLOR.
            colorPreference.setEnabled(backgroundType == BackgroundType.COLOR);
        }
        if (colorPreference != null) {
            Helpers.setDebouncedClickListener(colorPreference, new BackgroundColorClickAction(this));
        }
        BackgroundPreference backgroundPreference = findPreference(getBackgroundKey());
        if (backgroundPreference != null) {
            Long l = null;
            boolean enabled = false;
            // The OWN type always enables the background preference. For any other type, it stays
            // disabled unless the lookup below yields a nonzero value that the following check
            // accepts.
            if (backgroundType == BackgroundType.OWN) {
                enabled = true;
            } else {
                Context context2 = getContext();
                if (context2 != null) {
                    SharedPreferences preferences2 = getPreferenceManager().getSharedPreferences();
                    Intrinsics.checkNotNullExpressionValue(preferences2, "preferenceManager.sharedPreferences");
                    l = w.g(context2, preferences2);
                }
                // A three-way comparison against zero, so any non-null value other than 0 passes,
                // negatives included. For example, -5 passes, while 0 and null leave enabled
                // false.
                if (l != null ? (l.longValue() > 0 ? 1 : (l.longValue() == 0 ? 0 : -1)) != 0 : false) {
                    enabled = w.a(l.longValue());
                }
            }
            backgroundPreference.setEnabled(enabled);
        }
        if (backgroundPreference != null) {
            // The action is attached whatever the enabled state; a disabled preference does not
            // dispatch clicks, so it only fires once the preference is enabled.
            Helpers.setDebouncedClickListener(backgroundPreference, new ImagePickerAction(this));
        }
        // Runs last, so every state update also refreshes the portfolio graph preference.
        setupPortfolioGraphNavigation();
    }

    // Resolves the portfolio view model from the hosting activity.
    private final class PortfolioViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PortfolioViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // requireActivity throws if the fragment is detached, so the first read of the lazy
            // must happen while the fragment is attached; the currency branch of the listener
            // reads it during a resumed state.
            return new ViewModelProvider(SettingsFragment.this.requireActivity()).get(PortfolioViewModel.class);
        }
    }

    /**
     * Gives other classes read access to the shared flags and the currency set. Its setters only
     * write the static fields of SettingsFragment.
     */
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
