/*
 * Exercises Client's search and price fetch against a local HTTP server, checking both the
 * returned data and what reaches the Room repository. Each test starts from an empty database and
 * a freshly started FunctionsServer. serve can swap in a fixed-answer server mid-test by moving
 * the functions.base.url property. await drives each suspending call through a Java lambda that
 * receives the continuation, and until polls for rows the test does not expect to exist yet.
 */
package app.bubbles.data;

import static com.jalteto.cryptobubbles.app.database.Suspend.await;
import static com.jalteto.cryptobubbles.app.database.Suspend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalteto.cryptobubbles.app.database.CryptoData;
import com.jalteto.cryptobubbles.app.database.CryptoDataRepository;
import com.jalteto.cryptobubbles.app.database.Suspend;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import functionsserver.FunctionsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Client against the functions server stand-in on loopback, with Room on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    private Client client;
    private HttpServer fake;

    @Before
    public void setUp() throws IOException {
        // Reset before and after each test, so rows stored by one test never feed another test's
        // fallback.
        Suspend.resetDatabase();
        // Stopped first in case an earlier test left it running; the port start returns is where
        // the client is pointed.
        FunctionsServer.stop();
        pointAt(FunctionsServer.start(0));
        client = new Client(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FunctionsServer.stop();
        if (fake != null) {
            // A stop delay of 0 closes the fixed-answer server at once.
            fake.stop(0);
        }
        // Cleared so that no test inherits another test's server address.
        System.clearProperty("functions.base.url");
        Suspend.resetDatabase();
    }

    private static void pointAt(int port) {
        System.setProperty("functions.base.url", "http://127.0.0.1:" + port);
    }

    /** Points the client at a server that gives every call the same answer. */
    private void serve(int code, String answer) throws IOException {
        // Stopping the previous server lets a test call serve several times, each time with a new
        // answer.
        if (fake != null) {
            fake.stop(0);
        }
        // Port 0 makes the system pick a free port, which is read back after start; backlog 0
        // means the system default.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so every endpoint the client calls gets this code
        // and body.
        fake.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count actually written, not the string length.
            exchange.sendResponseHeaders(code, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fake.start();
        pointAt(fake.getAddress().getPort());
    }

    private CryptoData stored(String symbol, String currency) {
        CryptoDataRepository repository = client.getRepository();
        // The lambda passes await's continuation as the trailing argument of the suspend function.
        return await(c -> repository.getLatest(symbol, currency, c));
    }

    private void store(String symbol, double price, long timestamp) {
        CryptoDataRepository repository = client.getRepository();
        // Id 0, currency EUR and zero for the three middle values, so rows of one symbol differ
        // only in price and timestamp.
        await(c -> repository.insert(new CryptoData(0L, symbol, "EUR", price, 0.0, 0.0, 0.0, timestamp), c));
    }

    @Test
    public void findCoinIdsReturnsTickersWhoseSymbolOrNameHoldsTheTextAndStoresThemPricedInTheCurrency() {
        List<String> ids = await(c -> client.findCoinIds("et", "EUR", c));
        // The order is asserted too. USDT is included even though its symbol lacks "et", so a
        // match in the name counts.
        assertEquals(Arrays.asList("ETH", "USDT", "ETC"), ids);
        // Polled, since the test does not assume the row is written before findCoinIds returns.
        until(() -> stored("ETC", "EUR") != null);
        // The expected price is the ticker's price times 0.92, the same factor the fetch test
        // expects in EUR.
        assertEquals(26.45 * 0.92, stored("ETC", "EUR").getPrice(), 1e-9);
    }

    @Test
    public void findCoinIdsGivesAnEmptyListForNoMatchAndForAServerError() throws IOException {
        assertEquals(Collections.emptyList(), await(c -> client.findCoinIds("zzzz", "USD", c)));
        serve(500, "{\"error\":{\"status\":\"INTERNAL\",\"message\":\"down\"}}");
        // The server error comes back as an empty list, not as a thrown exception.
        assertEquals(Collections.emptyList(), await(c -> client.findCoinIds("et", "USD", c)));
    }

    @Test
    public void fetchPricesEachSymbolInTheCurrencyAndStoresIt() {
        // Results keep the order of the requested symbols.
        List<CryptoData> data = await(c -> client.fetchCryptoDataByStrings(Arrays.asList("BTC", "ETH"), "EUR", c));
        assertEquals(2, data.size());
        CryptoData btc = data.get(0);
        assertEquals("BTC", btc.getSymbol());
        assertEquals("EUR", btc.getCurrency());
        assertEquals(64250.0 * 0.92, btc.getPrice(), 1e-6);
        // Unlike the price, the change values are expected as given and are not multiplied by
        // 0.92.
        assertEquals(0.0123, btc.getChange24h(), 1e-9);
        assertEquals(-0.0345, btc.getChange7d(), 1e-9);
        assertEquals(0.0871, btc.getChange30d(), 1e-9);
        assertEquals("ETH", data.get(1).getSymbol());
        until(() -> stored("ETH", "EUR") != null);
        assertEquals(3150.40 * 0.92, stored("ETH", "EUR").getPrice(), 1e-6);
    }

    @Test
    public void fetchWithTheServerDownGivesTheNewestStoredRowPerStoredSymbol() {
        // Two BTC rows at 1000 and 2000 ms, so the fallback must pick the newer one.
        store("BTC", 1.0, 1000L);
        store("BTC", 2.0, 2000L);
        FunctionsServer.stop();
        List<CryptoData> data = await(c -> client.fetchCryptoDataByStrings(Arrays.asList("XMR", "BTC"), "EUR", c));
        // XMR has no stored row, so only BTC comes back: one row, with timestamp 2000.
        assertEquals(1, data.size());
        assertEquals(2000L, data.get(0).getTimestamp());
        // The stored-data lookup blocks, so it runs off the main thread.
        assertFalse(Suspend.resumedOnMain);
    }

    @Test
    public void aNonNumericValueOrNoResultStillResumesSearchEmptyAndFetchWithStoredData() throws IOException {
        store("BTC", 2.0, 2000L);
        // Two status-200 answers that yield no usable ticker: a price that is not a number, and a
        // null result.
        for (String answer : Arrays.asList("{\"result\":[{\"currency\":\"BTC\",\"price\":\"n/a\"}]}", "{\"result\":null}")) {
            serve(200, answer);
            assertEquals(Collections.emptyList(), await(c -> client.findCoinIds("btc", "EUR", c)));
            List<CryptoData> data = await(c -> client.fetchCryptoDataByStrings(Collections.singletonList("BTC"), "EUR", c));
            assertEquals(1, data.size());
            // Delta 0.0: the stored price 2.0 must come back exactly, which shows it is the stored
            // row.
            assertEquals(2.0, data.get(0).getPrice(), 0.0);
        }
    }

    @Test
    public void fetchDropsItemsWithoutATickerAndReadsMissingValuesAsZero() throws IOException {
        // The first item has no currency field and is dropped; the XMR item carries only a 7-day
        // change.
        serve(200, "{\"result\":[{\"price\":\"1\"},{\"currency\":\"XMR\",\"price_change_7d\":\"0.5\"}]}");
        List<CryptoData> data = await(c -> client.fetchCryptoDataByStrings(Arrays.asList("BTC", "XMR"), "EUR", c));
        // BTC was requested but is neither in the answer nor stored, so it is absent.
        assertEquals(1, data.size());
        assertEquals("XMR", data.get(0).getSymbol());
        // The missing price reads as 0.0 instead of dropping the item.
        assertEquals(0.0, data.get(0).getPrice(), 0.0);
        assertEquals(0.5, data.get(0).getChange7d(), 0.0);
        // Shows that a row with a zero price is still stored.
        until(() -> stored("XMR", "EUR") != null);
    }
}
