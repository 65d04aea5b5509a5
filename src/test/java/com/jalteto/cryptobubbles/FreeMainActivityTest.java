/*
 * Drives FreeMainActivity through its shell features: the opening tab for the to_portfolio extra
 * and after a theme change, the ad consent dialog and its links, three toolbar items
 * (inconsistency, portfolio summary, migration), and the support screen. setUp resets static state
 * left by earlier tests and starts a local functions server whose port goes into
 * functions.base.url. tearDown destroys every activity made by start and stops the server. The UI
 * helpers end with a main-looper idle so queued work runs before assertions. settle polls for
 * results that background threads deliver.
 */
package com.jalteto.cryptobubbles;

import org.robolectric.util.ReflectionHelpers;
import androidx.lifecycle.ViewModelProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;

import app.consent.ConsentStatus;
import app.settings.ui.SettingsFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.app.components.EtoroBanner;
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.squareup.picasso.PicassoProvider;

import functionsserver.FunctionsServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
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

/** The app shell (start tab, consent, toolbar items, support screen), run through FreeMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FreeMainActivityTest {
    /**
     * Captured when the test instance is created, before any test changes it, and restored in
     * tearDown after the consent tests switch to Germany or France.
     */
    Locale locale = Locale.getDefault();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Every controller created by start, in order. tearDown destroys all of them, and the theme
     * test reads the first.
     */
    List<ActivityController<FreeMainActivity>> started = new ArrayList<>();
    FreeMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The static theme-changed flag outlives each test, so it is cleared to start without a
        // pending theme change.
        SettingsFragment.Companion.setThemeChanged(false);
        // Activities of earlier tests stay registered with AppCompat; a night-mode change would recreate them too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // Dropping the singleton makes getInstance open a database for this test's application.
        // tearDown closes whatever was opened.
        CryptoBubblesDatabase.instance = null;
        // The view-model factory keeps the first test's Application, with its prefs, in a static.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Port 0 lets the server pick a free port. The port it returns goes into the
        // functions.base.url system property.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + FunctionsServer.start(0));
        // Robolectric creates this content provider here so Picasso is set up before the activity
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Every activity still open is destroyed, including ones a test has moved past.
        for (ActivityController<FreeMainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        Locale.setDefault(locale);
        FunctionsServer.stop();
        if (CryptoBubblesDatabase.instance != null) {
            CryptoBubblesDatabase.instance.close();
            CryptoBubblesDatabase.instance = null;
        }
    }

    /**
     * Polls done for up to ten seconds. Each round advances the main looper's clock by 50 ms and
     * sleeps 20 ms of real time so background threads can post results. A final idle runs what is
     * left. On timeout it returns without failing, so the caller's assertion reports the problem.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and fully sets up a new activity with the to_portfolio extra and records its
     * controller for tearDown. Earlier activities stay alive, and the new one becomes the current
     * activity.
     */
    void start(boolean toPortfolio) {
        started.add(Robolectric.buildActivity(FreeMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeMainActivity.class).putExtra("to_portfolio", toPortfolio)).setup());
        idle();
        // The last controller is the one just built.
        activity = started.get(started.size() - 1).get();
    }

    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host).getCurrentDestination().getId();
    }

    void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.nav)).setSelectedItemId(id);
        idle();
    }

    Menu menu() {
        return ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * performIdentifierAction runs the item's action even when the item is hidden, which the
     * migration test relies on.
     */
    void clickItem(int id) {
        menu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Looks inside the fragment tagged consent_dialog. This throws if the dialog is not showing.
     */
    View consent(int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("consent_dialog").getView().findViewById(id);
    }

    void click(int id) {
        consent(id).performClick();
        idle();
    }

    @Test
    public void opensPortfolioTabOnExtraAndSettingsTabOnceAfterThemeChange() {
        start(true);
        assertEquals(R.id.nav_portfolio, destination());
        tab(R.id.nav_settings);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);
        ((ListPreference) settings.findPreference(activity.getString(R.string.theme_key))).setValue("1");
        idle();
        // The activity is read again from the first controller before its destination is checked
        // after the theme change.
        activity = started.get(0).get();
        assertEquals(R.id.nav_settings, destination());
        // A later start without the extra opens the wallpaper tab, so the settings tab was shown
        // only once after the change.
        start(false);
        assertEquals(R.id.nav_wallpaper, destination());
    }

    @Test
    public void consentInsideEeaStoresChoiceCallsListenersAndIsAskedOnce() {
        // A German locale puts the device inside the EEA, so the consent dialog shows at start.
        Locale.setDefault(Locale.GERMANY);
        start(false);
        List<ConsentStatus> heard = new ArrayList<>();
        activity.getConsentListeners().add(status -> {
            heard.add(status);
            return Unit.INSTANCE;
        });
        View page1 = consent(R.id.consent_container);
        View page2 = consent(R.id.consent_nonpersonalized_container);
        // Ads stay uninitialised while the dialog is unanswered.
        assertFalse(activity.isAdsInitialized());
        // The non-personalised choice first opens a second page. Its back button restores the
        // first page.
        click(R.id.nonpersonalized);
        assertEquals(View.GONE, page1.getVisibility());
        assertEquals(View.VISIBLE, page2.getVisibility());
        click(R.id.consent_nonpersonalized_back);
        assertEquals(View.VISIBLE, page1.getVisibility());
        assertEquals(View.GONE, page2.getVisibility());
        click(R.id.nonpersonalized);
        click(R.id.consent_nonpersonalized_ok);
        // Confirming the second page closes the dialog, stores the status string and tells the
        // registered listener.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("consent_dialog"));
        assertEquals("NON_PERSONALIZED", prefs.getString("consent_status", null));
        assertTrue(activity.isAdsInitialized());
        assertEquals(ConsentStatus.NON_PERSONALIZED, heard.get(0));

        // With true, the dialog opens again even though a status is already stored.
        activity.requestConsent(true);
        idle();
        click(R.id.personalized);
        assertEquals("PERSONALIZED", prefs.getString("consent_status", null));
        assertEquals(ConsentStatus.PERSONALIZED, heard.get(1));

        // A stored status skips the dialog and still initializes ads.
        start(false);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("consent_dialog"));
        assertTrue(activity.isAdsInitialized());
        assertEquals(ConsentStatus.PERSONALIZED, activity.getConsentStatus());
    }

    @Test
    public void consentLinksOpenPrivacyPolicyAndAdFreeStorePage() {
        // France is also inside the EEA, so the dialog with its links appears.
        Locale.setDefault(Locale.FRANCE);
        start(false);
        click(R.id.consent_privacy);
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        // The privacy link leaves the activity running. The ad-free link opens the store page for
        // other_app_id and finishes it.
        assertFalse(activity.isFinishing());
        click(R.id.adfree);
        assertEquals("market://details?id=" + activity.getString(R.string.other_app_id),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Stores the indicator and value preferences, reruns the item's setup, and returns whether the
     * item is now visible.
     */
    boolean inconsistent(String indicator, String value) {
        prefs.edit().putString("bubble_indicator_key", indicator).putString("bubble_value_key", value).commit();
        activity.setupInconsistencyItem();
        return menu().findItem(R.id.inconsistency).isVisible();
    }

    /**
     * Taps the item and reads the message of the dialog that opened most recently.
     */
    String dialogMessage() {
        clickItem(R.id.inconsistency);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void inconsistencyItemFollowsRulesAndDialogNamesTheCase() {
        start(false);
        assertFalse(menu().findItem(R.id.inconsistency).isVisible());
        // Matching keys and combinations involving price or portfolio values keep the item hidden.
        // For example, a 7D indicator with a 24H value shows it.
        assertFalse(inconsistent("PRICE_CHANGE_7D", "PRICE_CHANGE_7D"));
        assertFalse(inconsistent("PRICE_CHANGE_24H", "PRICE"));
        assertFalse(inconsistent("PRICE_CHANGE_24H", "PORTFOLIO"));
        assertFalse(inconsistent("PORTFOLIO_PERFORMANCE", "PORTFOLIO"));
        assertFalse(inconsistent("PORTFOLIO_PERFORMANCE", "PORTFOLIO_PERFORMANCE"));
        assertTrue(inconsistent("PRICE_CHANGE_30D", "PORTFOLIO_PERFORMANCE"));
        assertTrue(inconsistent("PRICE_CHANGE_7D", "PRICE_CHANGE_24H"));
        assertEquals(activity.getString(R.string.inconsistency_percentages), dialogMessage());
        assertTrue(inconsistent("PORTFOLIO_PERFORMANCE", "PRICE"));
        assertEquals(activity.getString(R.string.inconsistency_portfolio), dialogMessage());
        // Changed after the item was set up: the dialog describes the current settings.
        prefs.edit().putString("bubble_value_key", "PORTFOLIO").commit();
        assertEquals(activity.getString(R.string.inconsistency), dialogMessage());
    }

    /**
     * Opens the summary sheet and returns the root view of the fragment tagged portfolio_summary.
     */
    View summary() {
        clickItem(R.id.show_portfolio_summary);
        return activity.getSupportFragmentManager().findFragmentByTag("portfolio_summary").getView();
    }

    @Test
    public void summaryItemOnlyOnPortfolioTabShowsInvestmentAndPerformance() throws Exception {
        start(false);
        // The summary item is hidden on the wallpaper tab and shows once the portfolio tab is
        // selected.
        assertFalse(menu().findItem(R.id.show_portfolio_summary).isVisible());
        tab(R.id.nav_portfolio);
        assertTrue(menu().findItem(R.id.show_portfolio_summary).isVisible());
        TextView none = summary().findViewById(R.id.portfolio_performance_summary);
        // The text is filled in asynchronously. With an empty portfolio it ends up as "-".
        settle(() -> none.length() > 0);
        assertEquals("-", none.getText().toString());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("portfolio_summary")).dismiss();
        idle();

        // One BTC entry of amount 0.5 and investment 16000.
        PortfolioEntry entry = new PortfolioEntry(0, "BTC", 0.5, 16000.0, true);
        // The DAO insert is a suspend call, so it runs through runBlocking on the IO dispatcher,
        // with c as its continuation.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                CryptoBubblesDatabase.getInstance(activity).portfolioEntryDao().insertEntry(entry, c));
        View sheet = summary();
        TextView performance = sheet.findViewById(R.id.portfolio_performance_summary);
        // The performance figure depends on prices fetched from the local server, so the test
        // waits up to ten seconds for it.
        settle(() -> "100.78%".equals(performance.getText().toString()));
        assertEquals("100.78%", performance.getText().toString());
        // The investment is shown with two decimals followed by a dollar sign.
        assertEquals("16000.00$", ((TextView) sheet.findViewById(R.id.portfolio_investment_summary)).getText().toString());
        tab(R.id.nav_settings);
        assertFalse(menu().findItem(R.id.show_portfolio_summary).isVisible());
    }

    /**
     * Taps the migration item and confirms the dialog with its positive button.
     */
    void migrate() {
        clickItem(R.id.migrate_from_free);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void hiddenMigrateItemCopiesOtherVariantPrefsOrReportsFailure() throws Exception {
        start(false);
        // The item is hidden, but clickItem still runs it.
        assertFalse(menu().findItem(R.id.migrate_from_free).isVisible());
        migrate();
        // Without the other package installed, migration ends with the failure toast.
        assertEquals(activity.getString(R.string.migration_failed), ShadowToast.getTextOfLatestToast());

        // Registers a package with other_app_id and its own temporary data directory so
        // createPackageContext can resolve that package's preferences.
        PackageInfo other = new PackageInfo();
        other.packageName = activity.getString(R.string.other_app_id);
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.dataDir = Files.createTempDirectory("other").toString();
        shadowOf(activity.getPackageManager()).installPackage(other);
        // These values, including a key unknown to this app, must reach this app's preferences.
        PreferenceManager.getDefaultSharedPreferences(activity.createPackageContext(other.packageName, 0)).edit()
                .putString("bubble_value_key", "PRICE_CHANGE_7D").putBoolean("flag", true).commit();
        // Moving to settings first shows that a successful migration navigates back to the
        // wallpaper tab.
        tab(R.id.nav_settings);
        migrate();
        assertEquals(activity.getString(R.string.migration_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("PRICE_CHANGE_7D", prefs.getString("bubble_value_key", null));
        assertTrue(prefs.getBoolean("flag", false));
        assertEquals(R.id.nav_wallpaper, destination());
    }

    @Test
    public void supportButtonOpensSupportScreenWithABannerAndItsBackReturns() {
        start(false);
        activity.findViewById(R.id.support_this_app).performClick();
        idle();
        assertEquals(R.id.nav_wallpaper_support, destination());
        List<String> banners = new ArrayList<>();
        // The banner variant may differ from run to run, so the loaded data is checked against the
        // string of every variant.
        for (EtoroBanner.BannerVariant variant : EtoroBanner.BannerVariant.values()) {
            banners.add(activity.getString(variant.stringResId));
        }
        assertTrue(banners.contains(shadowOf((WebView) activity.findViewById(R.id.etoro_banner)).getLastLoadData().data));
        ViewGroup actions = activity.findViewById(R.id.actions);
        // Clicks every ImageButton in the actions group. After these clicks the destination must
        // be back on the wallpaper tab.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i) instanceof ImageButton) {
                actions.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(R.id.nav_wallpaper, destination());
    }
}
