package f.b.k;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import androidx.core.view.ViewKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.room.util.CursorUtil;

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
public final class w {
    /**
     * Time of the last handled click, shared by DebouncedClickListener and
     * DebouncedPreferenceClickListener.
     */
    public static long u;

    private w() {
    }

    // ---- Navigation and hosts ----

    public static NavController a(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static NavController a(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }

    public static NavController b(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }

    public static NavController b(View view) {
        return Navigation.findNavController(view);
    }

    public static FragmentActivity c(Fragment fragment) {
        return fragment.requireActivity();
    }

    /**
     * Shows a preference dialog for the given preference fragment, which the dialog reads its
     * preference from.
     */
    public static void a(Fragment fragment, DialogFragment dialog, String tag) {
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), tag);
    }

    // ---- Views ----

    public static void a(View view, boolean visible) {
        ViewKt.setVisible(view, visible);
    }

    /**
     * Clicks go through the shared 500 ms debounce.
     */
    public static void a(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(new DebouncedClickListener(onClick));
    }

    public static void a(Preference preference, Function1<? super Preference, Unit> onClick) {
        preference.setOnPreferenceClickListener(new DebouncedPreferenceClickListener(onClick));
    }

    /**
     * Validates the layout's text as a number above zero on every change.
     */
    public static void a(TextInputLayout layout, Function0<Unit> onDone, Function1<? super Double, Unit> onValid) {
        EditText editText = layout.getEditText();
        editText.addTextChangedListener(new TextChangedWatcher(new PositiveNumberValidator(layout, onDone, onValid)));
    }

    public static void b(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static <T> T a(LiveData<T> liveData) {
        return liveData.getValue();
    }

    public static <T> Observer<T> a(LiveData<T> liveData, LifecycleOwner owner, Function1<? super T, Unit> onChanged) {
        return LiveDataKt.observe(liveData, owner, onChanged);
    }

    // ---- Resources and formatting ----

    /**
     * dp to px with the system display density.
     */
    public static float a(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int a(Resources resources, int colorRes) {
        return ResourcesCompat.getColor(resources, colorRes, null);
    }

    public static Drawable b(Resources resources, int drawableRes) {
        return ResourcesCompat.getDrawable(resources, drawableRes, null);
    }

    public static Typeface b(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    /**
     * Text colour for the sign of a change: green above 0, red below 0, grey otherwise.
     */
    public static int a(Resources resources, double change) {
        int colorRes;
        if (change > 0) {
            colorRes = android.R.color.holo_green_dark;
        } else if (change < 0) {
            colorRes = android.R.color.holo_red_dark;
        } else {
            colorRes = android.R.color.darker_gray;
        }
        return a(resources, colorRes);
    }

    /**
     * Money text, e.g. 12.5 in EUR gives "12.50€"; a code without a known symbol is shown as is.
     */
    public static String a(double value, String currency) {
        String symbol = CurrencySymbols.symbols.get(currency);
        return String.format("%.2f%s", value, symbol != null ? symbol : currency);
    }

    /**
     * Percent text for a value already in percent, e.g. 5.0 gives "5.00%".
     */
    public static String a(double percent) {
        return String.format("%.2f%%", percent);
    }

    // ---- Time ----

    /**
     * Epoch milliseconds in the system zone; the inverse of CryptoData.toLocalDateTime.
     */
    public static long a(LocalDateTime dateTime) {
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Whether a temporary pro timestamp is still in the future.
     */
    public static boolean a(long timestamp) {
        return timestamp > System.currentTimeMillis();
    }

    // ---- Database ----

    public static int a(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    // ---- Preferences ----

    /**
     * Default currency of a fresh install: the locale's currency when the app knows its symbol,
     * else USD.
     */
    public static String a(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        try {
            String code = Currency.getInstance(locale).getCurrencyCode();
            if (CurrencySymbols.symbols.containsKey(code)) {
                return code;
            }
        } catch (IllegalArgumentException e) {
            // A locale without a country has no currency.
        }
        return "USD";
    }

    /**
     * Selected currency code.
     */
    public static String e(Context context, SharedPreferences preferences) {
        String currency = preferences.getString(context.getString(R.string.currency_key), null);
        return currency != null ? currency : a(context);
    }

    /**
     * Selected currency code; bit 1 of the mask stands for the default preferences.
     */
    public static String a(Context context, SharedPreferences preferences, int mask) {
        if ((mask & 1) != 0) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return e(context, preferences);
    }

    public static BubbleIndicator c(Context context, SharedPreferences preferences) {
        return BubbleIndicator.valueOf(stored(context, preferences, R.string.bubble_indicator_key, R.string.bubble_indicator_default));
    }

    public static BubbleValue d(Context context, SharedPreferences preferences) {
        return BubbleValue.valueOf(stored(context, preferences, R.string.bubble_value_key, R.string.bubble_value_default));
    }

    public static BackgroundType b(Context context, SharedPreferences preferences) {
        return BackgroundType.valueOf(stored(context, preferences, R.string.background_type_key, R.string.background_type_default));
    }

    public static ColorPreset a(Context context, SharedPreferences preferences) {
        return ColorPreset.valueOf(stored(context, preferences, R.string.background_color_key, R.string.background_color_default));
    }

    /** The string stored under a key, or the key's default when none is stored. */
    private static String stored(Context context, SharedPreferences preferences, int keyRes, int defaultRes) {
        return preferences.getString(context.getString(keyRes), context.getString(defaultRes));
    }

    /**
     * Privacy gesture mode: 0 off, 1 two-finger double tap, 2 shake.
     */
    public static int f(Context context, SharedPreferences preferences) {
        return Integer.parseInt(stored(context, preferences, R.string.privacy_gesture_key, R.string.privacy_gesture_default));
    }

    /**
     * Temporary pro expiry in epoch milliseconds, 0 when none is stored.
     */
    public static long g(Context context, SharedPreferences preferences) {
        return preferences.getLong(context.getString(R.string.temporary_pro_timestamp_key), 0L);
    }

    // ---- Links ----

    public static void c(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the privacy policy.
     */
    public static void c(Context context) {
        c(context, context.getString(R.string.privacy_policy_url));
    }

    /**
     * Opens the store page of a package, or its web page when no store app is installed.
     */
    public static void b(Context context, String packageName) {
        try {
            c(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            c(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Opens the store page of the ad-free app.
     */
    public static void d(Activity activity) {
        b(activity, activity.getString(R.string.other_app_id));
    }

    // ---- Ads ----

    /**
     * Loads the banner; for non-personalized consent the request asks AdMob for non-personalized ads.
     */
    public static void a(AdView adView, ConsentStatus consentStatus) {
        AdRequest.Builder builder = new AdRequest.Builder();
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
    public static void a(LinearLayout placeholder, AdView adView) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        placeholder.addView(adView);
    }

    public static ConsentStatus b(Fragment fragment) {
        return ((FreeMainActivity) fragment.requireActivity()).getConsentStatus();
    }
}
