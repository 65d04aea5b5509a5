/*
 * Calls the application's onCreate directly and checks what it sets up: the default night mode
 * from theme_key, one FirebaseApp bound to the application, ThreeTen time zones, a default
 * currency that an existing value overrides, and a one-time migration of legacy portfolio
 * preferences into database rows. setUp clears AppCompat's delegate list and the database
 * singleton. tearDown closes any database opened during the test. migrate reruns onCreate with the
 * first-run flag removed and observes the entry list until the expected number of rows arrives.
 */
package com.jalteto.cryptobubbles.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;

import com.google.firebase.FirebaseApp;
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZoneId;

/** CryptoBubblesApplication's start: night mode, FirebaseApp, ThreeTen, default currency, one-time migration. */
@RunWith(RobolectricTestRunner.class)
public class CryptoBubblesApplicationTest {
    CryptoBubblesApplication app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = (CryptoBubblesApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Dropping the singleton makes the migration open a database for this application.
        // tearDown closes it.
        CryptoBubblesDatabase.instance = null;
        // Activities of earlier tests stay registered with AppCompat; a night-mode change would recreate them too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void tearDown() {
        if (CryptoBubblesDatabase.instance != null) {
            CryptoBubblesDatabase.instance.close();
            CryptoBubblesDatabase.instance = null;
        }
    }

    @Test
    public void startSetsNightModeFirebaseThreeTenAndDefaultCurrencyOnce() {
        // With Firebase instances cleared, a count of one shows onCreate's own initialisation. The
        // second onCreate must not add another.
        FirebaseApp.clearInstancesForTest();
        // Empty preferences show the defaults: night mode on and currency USD.
        prefs.edit().clear().commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, FirebaseApp.getApps(app).size());
        assertEquals(app, FirebaseApp.getInstance().getApplicationContext());
        // Only the call completing is checked; the test makes no assertion on the zone it returns.
        ZoneId.systemDefault();
        assertEquals("USD", prefs.getString("currency_key", null));
        // The flag defaults to true when absent, so false shows onCreate marked the migration
        // done.
        assertFalse(prefs.getBoolean("firstrun_version23", true));

        // With theme "1" night mode turns off. An existing currency is kept rather than reset to
        // USD.
        prefs.edit().putString("theme_key", "1").putString("currency_key", "EUR").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, FirebaseApp.getApps(app).size());
        assertEquals("EUR", prefs.getString("currency_key", null));
    }

    /**
     * The legacy values already sit in the editor, so this one commit stores them together with
     * the removed flag. onCreate then runs the migration.
     */
    List<String> migrate(int count, SharedPreferences.Editor legacy) throws InterruptedException {
        legacy.remove("firstrun_version23").commit();
        app.onCreate();
        LiveData<List<PortfolioEntry>> live = CryptoBubblesDatabase.getInstance(app).portfolioEntryDao().getAllEntries();
        List<String> rows = new ArrayList<>();
        // Each emission replaces the list with "symbol amount investment" strings, so rows holds
        // only the latest state.
        live.observeForever(entries -> {
            rows.clear();
            for (PortfolioEntry e : entries) {
                rows.add(e.getSymbol() + " " + e.getAmount() + " " + e.getTotalInvestment());
            }
        });
        // Waits up to ten seconds for count rows. On timeout the shorter list is returned and the
        // caller's assertEquals fails.
        long end = System.currentTimeMillis() + 10000;
        while (rows.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // After migration, both legacy keys are gone and the flag is set false.
        assertFalse(prefs.contains("crypto_select"));
        assertFalse(prefs.contains("features_portfolio"));
        assertFalse(prefs.getBoolean("firstrun_version23", true));
        return rows;
    }

    @Test
    public void legacyPortfolioBecomesOneRowPerSelectedSymbolWithDefaults() throws Exception {
        // An empty consent preferences file in the shared_prefs directory. The migration must
        // delete it.
        File consent = new File(app.getCacheDir().getParent() + "/shared_prefs/mobileads_consent.xml");
        consent.getParentFile().mkdirs();
        consent.createNewFile();
        List<String> rows = migrate(3, prefs.edit()
                .putStringSet("crypto_select", new HashSet<>(Arrays.asList("BTC", "ETH", "XMR")))
                .putString("features_portfolio", "[{\"currency\":\"BTC\",\"amount\":2.5,\"investment\":0},"
                        + "{\"currency\":\"BTC\",\"amount\":9,\"investment\":9},"
                        + "{\"currency\":\"ETH\",\"amount\":3,\"investment\":300},"
                        + "{\"currency\":\"DOGE\",\"amount\":7,\"investment\":7}]"));
        // With BTC, ETH and XMR selected, the first BTC entry stays with its zero investment
        // turned into 1.0. The second BTC entry and the unselected DOGE are dropped. XMR, which
        // has no entry, gets amount and investment 1.0.
        assertEquals(Arrays.asList("BTC 2.5 1.0", "ETH 3.0 300.0", "XMR 1.0 1.0"), rows);
        assertFalse(consent.exists());
    }

    @Test
    public void legacyPortfolioWithoutSelectionUsesDefaultCryptos() throws Exception {
        List<String> rows = migrate(4, prefs.edit()
                .putString("features_portfolio", "[{\"currency\":\"LTC\",\"amount\":4,\"investment\":8}]"));
        // Without a selection, BTC, ETH and XMR appear with 1.0 and 1.0, and LTC keeps its own 4
        // and 8.
        assertEquals(Arrays.asList("BTC 1.0 1.0", "ETH 1.0 1.0", "LTC 4.0 8.0", "XMR 1.0 1.0"), rows);
    }

    @Test
    public void legacySelectionAloneBecomesOneRowPerSymbol() throws Exception {
        List<String> rows = migrate(2, prefs.edit()
                .putStringSet("crypto_select", new HashSet<>(Arrays.asList("ETH", "LTC"))));
        // A selection without portfolio data gives one row per symbol with amount and investment
        // 0.
        assertEquals(Arrays.asList("ETH 0.0 0.0", "LTC 0.0 0.0"), rows);
    }
}
