package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.portfolio.ui.PortfolioViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.squareup.picasso.PicassoProvider;

import f.b.k.w;
import functionsserver.FunctionsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab's jobs, through FreeMainActivity's settings tab (FreeSettingsFragment). */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    SharedPreferences prefs;
    ActivityController<FreeMainActivity> controller;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SettingsFragment.Companion.setThemeChanged(false);
        SettingsFragment.Companion.setBackgroundChanged(false);
        w.u = 0;
        Robolectric.setupContentProvider(PicassoProvider.class);
        forgetActivities();
    }

    /**
     * AppCompat keeps every activity's delegate in a static set that outlives a test and recreates
     * them all when the night mode changes: leave only this test's activities in it.
     */
    static void forgetActivities() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    @After
    public void tearDown() {
        forgetActivities();
        FunctionsServer.stop();
        if (CryptoBubblesDatabase.instance != null) {
            CryptoBubblesDatabase.instance.close();
            CryptoBubblesDatabase.instance = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    FreeMainActivity activity() {
        return controller.get();
    }

    SettingsFragment open() {
        controller = Robolectric.buildActivity(FreeMainActivity.class).setup();
        ((BottomNavigationView) activity().findViewById(R.id.nav)).setSelectedItemId(R.id.nav_settings);
        idle();
        return settings();
    }

    SettingsFragment settings() {
        return (SettingsFragment) activity().getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getFragments().get(0);
    }

    <T extends Preference> T pref(int key) {
        return settings().findPreference(activity().getString(key));
    }

    /** A user's click: later than the 500 ms debounce of the previous one. */
    static void click(Preference preference) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        preference.performClick();
        idle();
    }

    String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    int destination() {
        return Navigation.findNavController(activity(), R.id.nav_host).getCurrentDestination().getId();
    }

    @Test
    public void screenShowsStoredValuesAndAChangeIsStoredAndMarksTheWallpaperChanged() {
        prefs.edit().putString(string(R.string.fps_key), "60").putString(string(R.string.bubble_value_key), "PRICE_CHANGE_7D")
                .putString(string(R.string.background_color_key), "TEAL").commit();
        open();
        assertEquals("60 frames per second", pref(R.string.fps_key).getSummary());
        assertEquals(string(R.string.bubble_value_7d), pref(R.string.bubble_value_key).getSummary());
        assertEquals(string(R.string.background_color_teal), pref(R.string.background_color_key).getSummary());
        assertEquals(string(R.string.settings_portfolio_graph_off), pref(R.string.portfolio_graph_key).getSummary());

        click(pref(R.string.battery_saving_key));
        assertFalse(prefs.getBoolean(string(R.string.battery_saving_key), true));
        assertTrue(SettingsFragment.Companion.getBackgroundChanged());
    }

    @Test
    public void themeSwitchesNightModeAndReopensTheSettingsTab() {
        open();
        ((ListPreference) pref(R.string.theme_key)).setValue("1");
        assertEquals("1", prefs.getString(string(R.string.theme_key), null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        FreeMainActivity before = activity();
        idle();
        assertTrue(before != activity());
        assertEquals(R.id.nav_settings, destination());
        assertFalse(SettingsFragment.Companion.getThemeChanged());
    }

    @Test
    public void currencyChangeRepricesThePortfolio() throws Exception {
        // The view model factory keeps the first application it was given: an earlier test's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        System.setProperty("functions.base.url", "http://127.0.0.1:" + FunctionsServer.start(0));
        CryptoBubblesDatabase.instance = null;
        CryptoBubblesDatabase db = CryptoBubblesDatabase.getInstance(RuntimeEnvironment.getApplication());
        PortfolioEntry entry = new PortfolioEntry(0, "BTC", 1.0, 1.0, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.portfolioEntryDao().insertEntry(entry, c));
        open();
        PortfolioViewModel model = new ViewModelProvider(activity()).get(PortfolioViewModel.class);
        List<List<PortfolioEntry>> seen = new ArrayList<>();
        model.getEntries().observeForever(seen::add);
        settle(() -> currency(seen).equals("USD"));

        ((ListPreference) pref(R.string.currency_key)).setValue("EUR");
        settle(() -> currency(seen).equals("EUR"));
    }

    static String currency(List<List<PortfolioEntry>> seen) {
        List<PortfolioEntry> last = seen.isEmpty() ? null : seen.get(seen.size() - 1);
        return last == null || last.isEmpty() || last.get(0).cryptoData == null ? "" : last.get(0).cryptoData.currency;
    }

    @Test
    public void backgroundTypeAndPrivacyGestureEnableTheirDependentPreferences() {
        open();
        for (String type : new String[] {"COLOR", "CUSTOM", "OWN"}) {
            prefs.edit().putString(string(R.string.background_type_key), type).commit();
            idle();
            assertEquals(type, type.equals("COLOR"), pref(R.string.background_color_key).isEnabled());
            assertEquals(type, type.equals("OWN"), pref(R.string.background_key).isEnabled());
        }
        assertFalse(pref(R.string.privacy_gesture_delay_key).isEnabled());
        ((ListPreference) pref(R.string.privacy_gesture_key)).setValue("1");
        assertTrue(pref(R.string.privacy_gesture_delay_key).isEnabled());
        ((ListPreference) pref(R.string.privacy_gesture_key)).setValue("0");
        assertFalse(pref(R.string.privacy_gesture_delay_key).isEnabled());
    }

    @Test
    public void indicatorAndValueChangesRefreshTheInconsistencyItem() {
        open();
        MaterialToolbar toolbar = activity().findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
        ((ListPreference) pref(R.string.bubble_indicator_key)).setValue("PRICE_CHANGE_7D");
        assertTrue(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
        ((ListPreference) pref(R.string.bubble_value_key)).setValue("PRICE_CHANGE_7D");
        assertFalse(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
    }

    /** Opens the picker of a preference, checks which rows are locked, and picks row 1. */
    String pick(int key, String tag) {
        pref(key).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) settings().getParentFragmentManager().findFragmentByTag(tag);
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        ListAdapter rows = list.getAdapter();
        assertEquals(0, list.getCheckedItemPosition());
        List<Integer> locked = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals(rows.isEnabled(i), rows.getView(i, null, list).isEnabled());
            if (!rows.isEnabled(i)) {
                locked.add(i);
            }
        }
        list.performItemClick(rows.getView(1, null, list), 1, 1);
        idle();
        assertNull(settings().getParentFragmentManager().findFragmentByTag(tag));
        return locked + " " + prefs.getString(activity().getString(key), null);
    }

    @Test
    public void pickersStoreTheChosenEnumNameAndLockTheProRows() {
        open();
        assertEquals("[2] CUSTOM", pick(R.string.background_type_key, "backgroundType"));
        assertEquals("[2, 3] PRICE_CHANGE_7D", pick(R.string.bubble_indicator_key, "bubbleIndicator"));
        assertEquals("[2, 3, 4, 5] PRICE_CHANGE_7D", pick(R.string.bubble_value_key, "bubbleValue"));
    }

    @Test
    public void infoButtonsOpenTheirInfoDialogs() {
        open();
        RecyclerView list = settings().getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 30000);
        List<CharSequence> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View info = list.getChildAt(i).findViewById(R.id.preference_info_button);
            if (info != null) {
                info.performClick();
                idle();
                messages.add(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
            }
        }
        assertEquals(List.of(string(R.string.currency_info), string(R.string.privacy_display_info),
                string(R.string.privacy_gesture_info)), messages);
    }

    String opened(int key) {
        click(pref(key));
        return shadowOf(activity()).getNextStartedActivity().getData().toString();
    }

    @Test
    public void linksOpenTheirPagesAndConsentReopensTheConsentDialog() {
        open();
        assertEquals("market://details?id=com.jalteto.wallpaper.cryptobubbles.free", opened(R.string.rate_key));
        assertEquals(string(R.string.api_provider_uri), opened(R.string.api_provider_key));
        assertEquals(string(R.string.privacy_policy_url), opened(R.string.privacy_policy_key));
        assertEquals("market://details?id=" + string(R.string.other_app_id), opened(R.string.ad_free_key));
        assertNull(activity().getSupportFragmentManager().findFragmentByTag("consent_dialog"));
        click(pref(R.string.consent_key));
        assertNotNull(activity().getSupportFragmentManager().findFragmentByTag("consent_dialog"));
    }

    @Test
    public void resetWritesEveryDefaultSetsDarkModeAndGoesBack() {
        prefs.edit().putString(string(R.string.theme_key), "1").putString(string(R.string.fps_key), "60")
                .putString(string(R.string.update_interval_key), "0").putBoolean(string(R.string.battery_saving_key), false)
                .putBoolean(string(R.string.settings_double_tap_key), false).putString(string(R.string.currency_key), "GBP")
                .putString(string(R.string.bubble_indicator_key), "PRICE_CHANGE_7D").putString(string(R.string.bubble_value_key), "PRICE_CHANGE_7D")
                .putString(string(R.string.background_type_key), "CUSTOM").putString(string(R.string.background_color_key), "TEAL")
                .putString(string(R.string.background_key), "content://media/external/images/media/1")
                .putString(string(R.string.portfolio_graph_key), "PINK").putString(string(R.string.portfolio_graph_dataset_key), "DAYS_30")
                .putString(string(R.string.privacy_gesture_key), "1").putString(string(R.string.privacy_gesture_delay_key), "5000")
                .putString(string(R.string.privacy_display_key), "2").commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pref(R.string.reset_key).performClick();

        assertEquals("{background_color_key=BLACK, background_type_key=COLOR, battery_saving_key=true, "
                + "bubble_indicator_key=PRICE_CHANGE_24H, bubble_value_key=PRICE_CHANGE_24H, currency_key=USD, fps_key=30, "
                + "privacy_display_key=1, privacy_gesture_delay_key=0, privacy_gesture_key=0, settings_double_tap_key=true, "
                + "theme_key=2, update_interval_key=3}", new java.util.TreeMap<>(prefsWithoutFirstRun()).toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(string(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_wallpaper, destination());
    }

    java.util.Map<String, ?> prefsWithoutFirstRun() {
        java.util.Map<String, Object> all = new java.util.HashMap<>(prefs.getAll());
        all.keySet().removeIf(key -> key.startsWith("firstrun"));
        return all;
    }

    @Test
    public void pickedImageIsStoredThroughTheHostActivityResult() {
        open();
        assertFalse(pref(R.string.background_key).isEnabled());
        Uri image = Uri.parse("content://media/external/images/media/7");
        Intent result = new Intent().setData(image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity().onActivityResult(9912, Activity.RESULT_OK, result);
        idle();
        assertEquals(image.toString(), prefs.getString(string(R.string.background_key), null));
        assertEquals(image, activity().getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(SettingsFragment.Companion.getBackgroundChanged());
    }
}
