/*
 * Static helpers grouped by concern: navigation, view listeners, formatting, time, preference
 * readers, external links and ads. All preference readers follow one path: stored looks the key up
 * by string resource and falls back to the default resource. The typed readers then convert that
 * string with valueOf or parseInt, so every default resource must hold a valid constant name or
 * number. The only shared state is the static lastClickTime, one value for the whole process, used
 * by the debounced listeners. openStorePage builds on openUrl and depends on the exception it
 * throws when nothing can open a link.
 */
package core.util.ext;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.bubbles.ui.PositiveNumberValidator;
import app.bubbles.ui.TextChangedWatcher;
import app.consent.ConsentStatus;
import app.portfolio.util.CurrencySymbols;
import app.portfolio.util.DebouncedClickListener;
import app.portfolio.util.DebouncedPreferenceClickListener;
import app.settings.colors.BackgroundType;
import app.settings.colors.ColorPreset;
import app.ui.bubbles.BubbleIndicator;
import app.ui.bubbles.BubbleValue;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import java.util.Currency;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * The app's static helpers (merged extension functions). Preference readers take their keys and
 * defaults from string resources.
 */
public final class Helpers {
    /**
     * Time of the last handled click, shared by DebouncedClickListener and
     * DebouncedPreferenceClickListener.
     */
    public static long lastClickTime;

    /**
     * Private, so the class is never instantiated; every member is static.
     */
    private Helpers() {
    }

    // ---- Navigation and hosts ----

    /**
     * Shows a preference dialog for the given preference fragment, which the dialog reads its
     * preference from.
     */
    public static void showPreferenceDialog(Fragment fragment, DialogFragment dialog, String tag) {
        // The dialog finds its preference through this target, with request code 0. This must be
        // called while the fragment is attached, because getParentFragmentManager throws
        // IllegalStateException otherwise.
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), tag);
    }

    // ---- Views ----

    /**
     * Clicks go through the shared 500 ms debounce.
     */
    public static void setDebouncedClickListener(View view, Function1<? super View, Unit> onClick) {
        // Replaces any listener already set, since a view holds only one OnClickListener.
        view.setOnClickListener(new DebouncedClickListener(onClick));
    }

    public static void setDebouncedClickListener(Preference preference, Function1<? super Preference, Unit> onClick) {
        // Likewise replaces any click listener already set on the preference.
        preference.setOnPreferenceClickListener(new DebouncedPreferenceClickListener(onClick));
    }

    /**
     * Validates the layout's text as a number above zero on every change.
     */
    public static void validatePositiveNumber(TextInputLayout layout, Function0<Unit> onDone, Function1<? super Double, Unit> onValid) {
        // getEditText is null when the layout wraps no EditText, so the layout must contain one.
        EditText editText = layout.getEditText();
        // Each call adds another watcher without removing earlier ones, so calling this twice on
        // one layout validates twice per change.
        editText.addTextChangedListener(new TextChangedWatcher(new PositiveNumberValidator(layout, onDone, onValid)));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so there is still a window token to
        // hide the keyboard from.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- Resources and formatting ----

    /**
     * dp to px with the system display density.
     */
    public static float dpToPx(float dp) {
        // Uses the system resources, so no context is needed; e.g. 8 dp at density 2.0 gives 16.0
        // px, unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Text colour for the sign of a change: green above 0, red below 0, grey otherwise.
     */
    public static int changeColor(Resources resources, double change) {
        int colorRes;
        // NaN fails both comparisons and, like 0.0 and -0.0, ends up grey.
        if (change > 0) {
            colorRes = android.R.color.holo_green_dark;
        } else if (change < 0) {
            colorRes = android.R.color.holo_red_dark;
        } else {
            colorRes = android.R.color.darker_gray;
        }
        // No theme is passed, which these plain framework colours do not need.
        return ResourcesCompat.getColor(resources, colorRes, null);
    }

    /**
     * Money text, e.g. 12.5 in EUR gives "12.50€"; a code without a known symbol is shown as is.
     */
    public static String formatMoney(double value, String currency) {
        // A code missing from CurrencySymbols prints itself after the number, e.g. 3.0 with "XYZ"
        // gives "3.00XYZ". String.format uses the default locale, so the decimal mark can be a
        // comma.
        String symbol = CurrencySymbols.symbols.get(currency);
        return String.format("%.2f%s", value, symbol != null ? symbol : currency);
    }

    /**
     * Percent text for a value already in percent, e.g. 5.0 gives "5.00%".
     */
    public static String formatPercent(double percent) {
        // Rounds to two places, e.g. -3.456 gives "-3.46%", with the decimal mark of the default
        // locale.
        return String.format("%.2f%%", percent);
    }

    // ---- Time ----

    /**
     * Epoch milliseconds in the system zone; the inverse of CryptoData.toLocalDateTime.
     */
    public static long toEpochMillis(LocalDateTime dateTime) {
        // Uses the default zone at the time of the call, so the same LocalDateTime gives different
        // millis if that zone changes. For a local time inside a daylight-saving gap, atZone moves
        // it later by the length of the gap.
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- Preferences ----

    /**
     * Default currency of a fresh install: the locale's currency when the app knows its symbol,
     * else USD.
     */
    public static String defaultCurrency(Context context) {
        // Only the first locale of the configuration's list is considered.
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        try {
            // E.g. German in Germany gives EUR, which is returned only if CurrencySymbols has a
            // symbol for it.
            String code = Currency.getInstance(locale).getCurrencyCode();
            if (CurrencySymbols.symbols.containsKey(code)) {
                return code;
            }
        } catch (IllegalArgumentException e) {
            // A locale without a country has no currency.
        }
        // Reached both when the locale has no currency and when its code has no known symbol.
        return "USD";
    }

    /**
     * Selected currency code.
     */
    public static String currency(Context context, SharedPreferences preferences) {
        // The fallback is computed on every call and never stored, so it follows later locale
        // changes until a currency is saved.
        String currency = preferences.getString(context.getString(R.string.currency_key), null);
        return currency != null ? currency : defaultCurrency(context);
    }

    /**
     * Selected currency code; bit 1 of the mask stands for the default preferences.
     */
    public static String currency(Context context, SharedPreferences preferences, int mask) {
        // With bit 1 set, the passed preferences are ignored, so a caller may pass null with mask
        // 1. With the bit clear they are used as given and must not be null; e.g. mask 0 reads the
        // given preferences.
        if ((mask & 1) != 0) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return currency(context, preferences);
    }

    public static BubbleIndicator bubbleIndicator(Context context, SharedPreferences preferences) {
        // valueOf throws IllegalArgumentException when the stored or default string names no
        // constant; the same holds for the three readers below.
        return BubbleIndicator.valueOf(stored(context, preferences, R.string.bubble_indicator_key, R.string.bubble_indicator_default));
    }

    public static BubbleValue bubbleValue(Context context, SharedPreferences preferences) {
        return BubbleValue.valueOf(stored(context, preferences, R.string.bubble_value_key, R.string.bubble_value_default));
    }

    public static BackgroundType backgroundType(Context context, SharedPreferences preferences) {
        return BackgroundType.valueOf(stored(context, preferences, R.string.background_type_key, R.string.background_type_default));
    }

    public static ColorPreset backgroundColor(Context context, SharedPreferences preferences) {
        return ColorPreset.valueOf(stored(context, preferences, R.string.background_color_key, R.string.background_color_default));
    }

    /** The string stored under a key, or the key's default when none is stored. */
    private static String stored(Context context, SharedPreferences preferences, int keyRes, int defaultRes) {
        // getString throws ClassCastException when a non-string value is stored under the key.
        return preferences.getString(context.getString(keyRes), context.getString(defaultRes));
    }

    /**
     * Privacy gesture mode: 0 off, 1 two-finger double tap, 2 shake.
     */
    public static int privacyGestureMode(Context context, SharedPreferences preferences) {
        // The mode is kept as a string, so it is parsed here; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(stored(context, preferences, R.string.privacy_gesture_key, R.string.privacy_gesture_default));
    }

    // ---- Links ----

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no installed app handles the URI; openStorePage
        // relies on this.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the privacy policy.
     */
    public static void openPrivacyPolicy(Context context) {
        openUrl(context, context.getString(R.string.privacy_policy_url));
    }

    /**
     * Opens the store page of a package, or its web page when no store app is installed.
     */
    public static void openStorePage(Context context, String packageName) {
        try {
            // The market scheme is tried first. Only its ActivityNotFoundException is caught, so
            // if the web link also has no handler, that failure reaches the caller.
            openUrl(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Opens the store page of the ad-free app.
     */
    public static void openAdFreeApp(Activity activity) {
        // The package name comes from the other_app_id string resource.
        openStorePage(activity, activity.getString(R.string.other_app_id));
    }

    // ---- Ads ----

    /**
     * Loads the banner; for non-personalized consent the request asks AdMob for non-personalized ads.
     */
    public static void loadAd(AdView adView, ConsentStatus consentStatus) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Any other status, null included, sends a plain request without extras.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }

    /**
     * Moves the banner into the placeholder, out of a previous view's placeholder if any.
     */
    public static void placeAd(LinearLayout placeholder, AdView adView) {
        // A view can have only one parent, and addView throws IllegalStateException while the
        // banner is still attached elsewhere. Detaching it first lets one AdView move between
        // screens.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        placeholder.addView(adView);
    }

    public static ConsentStatus consentStatus(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // fails unless the host is FreeMainActivity.
        return ((FreeMainActivity) fragment.requireActivity()).getConsentStatus();
    }
}
