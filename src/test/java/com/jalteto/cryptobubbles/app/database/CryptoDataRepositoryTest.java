/*
 * Checks that the crypto data repository's history query returns only the given symbol's rows in
 * the given currency, stamped after the cutoff, with the newest first. Each test runs on a fresh
 * database singleton, which is reset before and after the test. Suspend drives the suspend calls
 * from the main thread.
 */
package com.jalteto.cryptobubbles.app.database;

import static com.jalteto.cryptobubbles.app.database.Suspend.await;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Price history as PriceChart and PortfolioGraph read it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class CryptoDataRepositoryTest {
    private CryptoDataRepository repository;

    @Before
    public void setUp() {
        // Clearing the singleton first makes getInstance below build a database for this test's
        // application instead of reusing one from an earlier test.
        Suspend.resetDatabase();
        repository = new CryptoDataRepository(
                CryptoBubblesDatabase.getInstance(RuntimeEnvironment.getApplication()).cryptoDataDao());
    }

    @After
    public void tearDown() {
        Suspend.resetDatabase();
    }

    private void insert(String symbol, String currency, long timestamp) {
        // Every row is built with id 0, yet the expected result needs the rows to coexist, so the
        // id is assigned on insert.
        await(c -> repository.insert(new CryptoData(0L, symbol, currency, timestamp, 0.0, 0.0, 0.0, timestamp), c));
    }

    @Test
    public void historyHoldsTheSymbolsRowsInTheCurrencyAfterSinceNewestFirst() {
        insert("BTC", "EUR", 100L);
        insert("BTC", "EUR", 300L);
        insert("BTC", "EUR", 200L);
        insert("BTC", "EUR", 50L);
        insert("BTC", "USD", 400L);
        insert("ETH", "EUR", 500L);
        List<Long> stamps = new ArrayList<>();
        for (CryptoData data : Suspend.<List<CryptoData>>await(c -> repository.getHistory("BTC", "EUR", 100L, c))) {
            stamps.add(data.getTimestamp());
        }
        // 50 and 100 fall at or before the cutoff, and the USD and ETH rows fail the filters,
        // which leaves 300 then 200 in descending order.
        assertEquals(Arrays.asList(300L, 200L), stamps);
    }
}
