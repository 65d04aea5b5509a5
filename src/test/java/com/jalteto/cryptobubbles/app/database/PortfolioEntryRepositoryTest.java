/*
 * Drives the portfolio repository against a fresh Room database in each test. The first test
 * watches the LiveData of all entries as saveEntry inserts rows given id 0, then updates a row
 * given its existing id, and deleteEntry removes it. After each step the main looper idles until
 * the observed list reflects the change. The second test checks that the wallpaper query keeps
 * only flagged entries, sorted by symbol and capped at seven.
 */
package com.jalteto.cryptobubbles.app.database;

import static com.jalteto.cryptobubbles.app.database.Suspend.await;
import static com.jalteto.cryptobubbles.app.database.Suspend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portfolio store as the view model and Config build it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioEntryRepositoryTest {
    private PortfolioEntryRepository repository;

    @Before
    public void setUp() {
        Suspend.resetDatabase();
        repository = new PortfolioEntryRepository(
                CryptoBubblesDatabase.getInstance(RuntimeEnvironment.getApplication()).portfolioEntryDao());
    }

    @After
    public void tearDown() {
        Suspend.resetDatabase();
    }

    @Test
    public void allEntriesFollowsSaveAsInsertThenUpdateAndDelete() {
        // observeForever makes the LiveData active without a lifecycle owner, so Room delivers
        // query results into seen; the observer is removed at the end.
        LiveData<List<PortfolioEntry>> entries = repository.getAllEntries();
        AtomicReference<List<PortfolioEntry>> seen = new AtomicReference<>();
        Observer<List<PortfolioEntry>> observer = seen::set;
        entries.observeForever(observer);

        await(c -> repository.saveEntry(new PortfolioEntry(0L, "ETH", 2.0, 100.0, true), c));
        await(c -> repository.saveEntry(new PortfolioEntry(0L, "BTC", 1.0, 50.0, false), c));
        // Room posts LiveData updates to the main looper, so until must idle it before the new
        // list shows; a size of 2 confirms that both saves inserted.
        until(() -> seen.get() != null && seen.get().size() == 2);
        PortfolioEntry btc = seen.get().get(0);
        assertEquals("BTC", btc.getSymbol());
        // The stored id is positive, so the 0 passed in was replaced by an id assigned on insert.
        assertTrue(btc.getId() > 0);

        // Reusing BTC's id makes this save an update, so the list size must stay at 2 rather than
        // grow to 3.
        await(c -> repository.saveEntry(new PortfolioEntry(btc.getId(), "BTC", 3.0, 60.0, true), c));
        until(() -> seen.get().get(0).getAmount() == 3.0);
        assertEquals(2, seen.get().size());
        assertEquals(60.0, seen.get().get(0).getTotalInvestment(), 0.0);

        await(c -> repository.deleteEntry(btc, c));
        until(() -> seen.get().size() == 1);
        assertEquals("ETH", seen.get().get(0).getSymbol());
        entries.removeObserver(observer);
    }

    @Test
    public void wallpaperEntriesAreTheFirstSevenFlaggedBySymbol() {
        // Nine flagged coins in unsorted order; sorted they run ADA, BTC, DOT, EOS, ETH, LTC, SOL,
        // XMR, ZEC, so XMR and ZEC fall past the cap of seven.
        for (String symbol : Arrays.asList("XMR", "ADA", "ZEC", "BTC", "ETH", "DOT", "LTC", "SOL", "EOS")) {
            await(c -> repository.insertEntry(new PortfolioEntry(0L, symbol, 1.0, 1.0, true), c));
        }
        // AAA would sort first, so its absence from the result shows that unflagged entries are
        // dropped before the cap applies.
        await(c -> repository.insertEntry(new PortfolioEntry(0L, "AAA", 1.0, 1.0, false), c));
        List<String> symbols = new ArrayList<>();
        for (PortfolioEntry entry : Suspend.<List<PortfolioEntry>>await(repository::getWallpaperEntries)) {
            symbols.add(entry.getSymbol());
        }
        assertEquals(Arrays.asList("ADA", "BTC", "DOT", "EOS", "ETH", "LTC", "SOL"), symbols);
    }
}
