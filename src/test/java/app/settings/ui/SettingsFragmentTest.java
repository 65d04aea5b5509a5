/*
 * Runs FreeMainActivity, opens its settings tab and checks the settings screen end to end:
 * summaries drawn from stored values, preferences enabling one another, pickers with locked rows,
 * info dialogs, links, reset, night mode, currency repricing and the picked background image. The
 * tests share global state: default SharedPreferences, night mode, AppCompat's delegate list, the
 * database singleton, the companion flags and the click debounce time. setUp and tearDown reset
 * each of these around every test. Helpers reach the current SettingsFragment through the
 * navigation host and act like a user, waiting out the debounce and draining the main looper after
 * each action.
 */
package app.settings.ui;

import static org.junit.Assert.*;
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

import core.util.ext.Helpers;
import functionsserver.FunctionsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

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

/** The settings tab, run through FreeMainActivity's settings tab (FreeSettingsFragment). */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    SharedPreferences prefs;
    ActivityController<FreeMainActivity> controller;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The companion flags are static and outlive each test, so they start false; tests then
        // read them to see whether a change marked the theme or wallpaper for rebuilding.
        SettingsFragment.Companion.setThemeChanged(false);
        SettingsFragment.Companion.setBackgroundChanged(false);
        Helpers.lastClickTime = 0;
        // Robolectric does not create content providers by itself, so Picasso's provider is set up
        // by hand before the activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        forgetActivities();
    }

    /** AppCompat recreates every activity it ever saw, earlier tests' too, when the night mode changes. */
    static void forgetActivities() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // Every test starts in night mode YES; the theme and reset tests compare the mode against
        // this starting point.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    @After
    public void tearDown() {
        forgetActivities();
        // Stops the local server and closes and drops the database singleton that the currency
        // test creates, so the next test opens a fresh one.
        FunctionsServer.stop();
        if (CryptoBubblesDatabase.instance != null) {
            CryptoBubblesDatabase.instance.close();
            CryptoBubblesDatabase.instance = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    FreeMainActivity activity() {
        return controller.get();
    }

    void open() {
        // setup() takes the activity through create, start and resume before the tab is switched.
        controller = Robolectric.buildActivity(FreeMainActivity.class).setup();
        ((BottomNavigationView) activity().findViewById(R.id.nav)).setSelectedItemId(R.id.nav_settings);
        idle();
    }

    SettingsFragment settings() {
        // The first child fragment of the navigation host is the shown destination, here the
        // settings screen.
        return (SettingsFragment) activity().getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getFragments().get(0);
    }

    <T extends Preference> T pref(int key) {
        return settings().findPreference(s(key));
    }

    void choose(int key, String value) {
        ((ListPreference) pref(key)).setValue(value);
    }

    /** A user's click: later than the 500 ms debounce of the previous one. */
    static void click(Preference preference) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        preference.performClick();
        idle();
    }

    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Stores key resource / value pairs. */
    void store(Object... pairs) {
        SharedPreferences.Editor editor = prefs.edit();
        // Arguments come in pairs of a string resource id naming the key, then a Boolean or String
        // value. commit writes synchronously, so the values are in place before the activity reads
        // them.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                editor.putBoolean(s((Integer) pairs[i]), (Boolean) pairs[i + 1]);
            } else {
                editor.putString(s((Integer) pairs[i]), (String) pairs[i + 1]);
            }
        }
        editor.commit();
    }

    int destination() {
        return Navigation.findNavController(activity(), R.id.nav_host).getCurrentDestination().getId();
    }

    @Test
    public void screenShowsStoredValuesAndAChangeIsStoredAndMarksTheWallpaperChanged() {
        // The fps summary is built from the stored number, which is why it is compared with a
        // literal rather than a resource.
        store(R.string.fps_key, "60", R.string.bubble_value_key, "PRICE_CHANGE_7D", R.string.background_color_key, "TEAL");
        open();
        assertEquals("60 frames per second", pref(R.string.fps_key).getSummary());
        assertEquals(s(R.string.bubble_value_7d), pref(R.string.bubble_value_key).getSummary());
        assertEquals(s(R.string.background_color_teal), pref(R.string.background_color_key).getSummary());
        // With no graph colour stored, the summary reads as switched off.
        assertEquals(s(R.string.settings_portfolio_graph_off), pref(R.string.portfolio_graph_key).getSummary());

        click(pref(R.string.battery_saving_key));
        // Battery saving starts true, and one click stores false. Any stored change also sets
        // backgroundChanged.
        assertFalse(prefs.getBoolean(s(R.string.battery_saving_key), true));
        assertTrue(SettingsFragment.Companion.getBackgroundChanged());
    }

    @Test
    public void themeSwitchesNightModeAndReopensTheSettingsTab() {
        open();
        FreeMainActivity before = activity();
        // Theme "1" maps to MODE_NIGHT_NO, and the mode changes as soon as the value is set.
        choose(R.string.theme_key, "1");
        assertEquals("1", prefs.getString(s(R.string.theme_key), null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        idle();
        // Draining the looper lets AppCompat recreate the activity for the new mode. The new
        // instance comes back on the settings tab.
        assertNotSame(before, activity());
        assertEquals(R.id.nav_settings, destination());
    }

    @Test
    public void currencyChangeRepricesThePortfolio() throws Exception {
        // The view model factory keeps the first application it was given: an earlier test's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // The port returned by FunctionsServer.start goes into the functions.base.url system
        // property, which points pricing at the local server.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + FunctionsServer.start(0));
        // Clearing the singleton makes getInstance build a database for this test's application.
        CryptoBubblesDatabase.instance = null;
        CryptoBubblesDatabase db = CryptoBubblesDatabase.getInstance(RuntimeEnvironment.getApplication());
        PortfolioEntry entry = new PortfolioEntry(0, "BTC", 1.0, 1.0, false);
        // insertEntry is a suspend function, so it runs under runBlocking on the IO dispatcher
        // with c as its continuation. The entry holds one BTC.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.portfolioEntryDao().insertEntry(entry, c));
        open();
        PortfolioViewModel model = new ViewModelProvider(activity()).get(PortfolioViewModel.class);
        List<List<PortfolioEntry>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every list the model emits.
        model.getEntries().observeForever(seen::add);
        // Waiting for USD prices first means the later EUR wait cannot be met by the first load.
        settle(seen, "USD");
        choose(R.string.currency_key, "EUR");
        settle(seen, "EUR");
    }

    static void settle(List<List<PortfolioEntry>> seen, String currency) throws InterruptedException {
        // Polls for up to 10 s of wall time, since prices arrive through a real local server and
        // background threads. Each round advances the main looper 50 ms, then sleeps 20 ms. It
        // returns once the newest list's first entry has price data in the wanted currency.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<PortfolioEntry> last = seen.get(seen.size() - 1);
            if (!last.isEmpty() && last.get(0).cryptoData != null && last.get(0).cryptoData.currency.equals(currency)) {
                return;
            }
        }
        throw new AssertionError("no prices in " + currency);
    }

    @Test
    public void backgroundTypeAndPrivacyGestureEnableTheirDependentPreferences() {
        open();
        for (String type : new String[] {"COLOR", "CUSTOM", "OWN"}) {
            // Enabling follows the stored value directly, without going through the picker: only
            // COLOR enables the colour preference and only OWN enables the image preference.
            store(R.string.background_type_key, type);
            assertEquals(type, type.equals("COLOR"), pref(R.string.background_color_key).isEnabled());
            assertEquals(type, type.equals("OWN"), pref(R.string.background_key).isEnabled());
        }
        // The delay preference is enabled while the gesture value is "1" and disabled again at
        // "0".
        assertFalse(pref(R.string.privacy_gesture_delay_key).isEnabled());
        choose(R.string.privacy_gesture_key, "1");
        assertTrue(pref(R.string.privacy_gesture_delay_key).isEnabled());
        choose(R.string.privacy_gesture_key, "0");
        assertFalse(pref(R.string.privacy_gesture_delay_key).isEnabled());
    }

    @Test
    public void indicatorAndValueChangesRefreshTheInconsistencyItem() {
        open();
        MaterialToolbar toolbar = activity().findViewById(R.id.toolbar);
        // The inconsistency item is hidden at the start, shown once the indicator is set apart
        // from the value, and hidden again once the value matches it.
        assertFalse(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
        choose(R.string.bubble_indicator_key, "PRICE_CHANGE_7D");
        assertTrue(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
        choose(R.string.bubble_value_key, "PRICE_CHANGE_7D");
        assertFalse(toolbar.getMenu().findItem(R.id.inconsistency).isVisible());
    }

    /** Opens the picker of a preference, lists its locked rows, picks row 1 and gives the stored value. */
    String pick(int key, String tag) {
        pref(key).performClick();
        idle();
        // The picker is a DialogFragment found by its tag in the settings fragment's parent
        // manager.
        DialogFragment dialog = (DialogFragment) settings().getParentFragmentManager().findFragmentByTag(tag);
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        ListAdapter rows = list.getAdapter();
        // Row 0 is checked, so the value already stored is each picker's first row.
        assertEquals(0, list.getCheckedItemPosition());
        List<Integer> locked = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // A row's view must agree with the adapter on being enabled, so locked rows both look
            // locked and refuse clicks.
            assertEquals(rows.isEnabled(i), rows.getView(i, null, list).isEnabled());
            if (!rows.isEnabled(i)) {
                locked.add(i);
            }
        }
        // Clicking row 1 stores its enum name and dismisses the picker; the null tag lookup below
        // shows the picker is gone.
        list.performItemClick(rows.getView(1, null, list), 1, 1);
        idle();
        assertNull(settings().getParentFragmentManager().findFragmentByTag(tag));
        // Gives a string such as "[2] CUSTOM": the locked row positions, then the stored value.
        return locked + " " + prefs.getString(s(key), null);
    }

    @Test
    public void pickersStoreTheChosenEnumNameAndLockTheProRows() {
        open();
        // Row 1 is CUSTOM for the background type and PRICE_CHANGE_7D for both the indicator and
        // the value. The three pickers lock rows 2, 2 to 3, and 2 to 5.
        assertEquals("[2] CUSTOM", pick(R.string.background_type_key, "backgroundType"));
        assertEquals("[2, 3] PRICE_CHANGE_7D", pick(R.string.bubble_indicator_key, "bubbleIndicator"));
        assertEquals("[2, 3, 4, 5] PRICE_CHANGE_7D", pick(R.string.bubble_value_key, "bubbleValue"));
    }

    @Test
    public void infoButtonsOpenTheirInfoDialogs() {
        open();
        RecyclerView list = settings().getListView();
        list.measure(0, 0);
        // A 30000-pixel-tall layout binds every preference row at once, so each info button can be
        // found. Rows without one give null.
        list.layout(0, 0, 1000, 30000);
        List<CharSequence> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View info = list.getChildAt(i).findViewById(R.id.preference_info_button);
            if (info != null) {
                info.performClick();
                // The latest dialog after each click is the info dialog just opened. Messages are
                // collected in list order, which the expected list below follows.
                messages.add(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
            }
        }
        assertEquals(List.of(s(R.string.currency_info), s(R.string.privacy_display_info), s(R.string.privacy_gesture_info)), messages);
    }

    String opened(int key) {
        click(pref(key));
        // The click starts an intent; the shadow records it instead of launching anything, and its
        // data is the opened address.
        return shadowOf(activity()).getNextStartedActivity().getData().toString();
    }

    @Test
    public void linksOpenTheirPagesAndConsentReopensTheConsentDialog() {
        open();
        // Rating opens the store page for this app's package.
        assertEquals("market://details?id=com.jalteto.wallpaper.cryptobubbles.free", opened(R.string.rate_key));
        assertEquals(s(R.string.api_provider_uri), opened(R.string.api_provider_key));
        assertEquals(s(R.string.privacy_policy_url), opened(R.string.privacy_policy_key));
        assertEquals("market://details?id=" + s(R.string.other_app_id), opened(R.string.ad_free_key));
        // The consent dialog is absent until the consent preference is clicked.
        assertNull(activity().getSupportFragmentManager().findFragmentByTag("consent_dialog"));
        click(pref(R.string.consent_key));
        assertNotNull(activity().getSupportFragmentManager().findFragmentByTag("consent_dialog"));
    }

    @Test
    public void resetWritesEveryDefaultSetsDarkModeAndGoesBack() {
        // Every setting first gets a value that differs from its default, so the expected map
        // below can only match if reset writes each default.
        store(R.string.theme_key, "1", R.string.fps_key, "60", R.string.update_interval_key, "0",
                R.string.battery_saving_key, false, R.string.settings_double_tap_key, false, R.string.currency_key, "GBP",
                R.string.bubble_indicator_key, "PRICE_CHANGE_7D", R.string.bubble_value_key, "PRICE_CHANGE_7D",
                R.string.background_type_key, "CUSTOM", R.string.background_color_key, "TEAL",
                R.string.background_key, "content://media/external/images/media/1", R.string.portfolio_graph_key, "PINK",
                R.string.portfolio_graph_dataset_key, "DAYS_30", R.string.privacy_gesture_key, "1",
                R.string.privacy_gesture_delay_key, "5000", R.string.privacy_display_key, "2");
        // Night mode is set to NO first so that reset's switch back to YES can be seen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The results are checked without draining the looper, so the stored values, night mode,
        // toast and navigation are all done within the click itself.
        pref(R.string.reset_key).performClick();

        TreeMap<String, ?> stored = new TreeMap<>(prefs.getAll());
        // firstrun keys are left out. The TreeMap orders the remaining keys, which keeps the
        // string comparison stable.
        stored.keySet().removeIf(key -> key.startsWith("firstrun"));
        assertEquals("{background_color_key=BLACK, background_type_key=COLOR, battery_saving_key=true, "
                + "bubble_indicator_key=PRICE_CHANGE_24H, bubble_value_key=PRICE_CHANGE_24H, currency_key=USD, fps_key=30, "
                + "privacy_display_key=1, privacy_gesture_delay_key=0, privacy_gesture_key=0, settings_double_tap_key=true, "
                + "theme_key=2, update_interval_key=3}", stored.toString());
        // Reset stores theme "2", and night mode returns to YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(s(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // Reset ends on the wallpaper tab.
        assertEquals(R.id.nav_wallpaper, destination());
    }

    @Test
    public void pickedImageIsStoredThroughTheHostActivityResult() {
        open();
        // With the default background type COLOR, the image preference starts disabled.
        assertFalse(pref(R.string.background_key).isEnabled());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The image comes back through the host activity's result, with a read grant so that the
        // permission can be persisted.
        activity().onActivityResult(9912, Activity.RESULT_OK, new Intent().setData(image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        idle();
        assertEquals(image.toString(), prefs.getString(s(R.string.background_key), null));
        // The host takes a persistable permission on the URI, which then appears in the content
        // resolver's persisted list.
        assertEquals(image, activity().getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // Storing a new image also marks the wallpaper for rebuilding.
        assertTrue(SettingsFragment.Companion.getBackgroundChanged());
    }
}
