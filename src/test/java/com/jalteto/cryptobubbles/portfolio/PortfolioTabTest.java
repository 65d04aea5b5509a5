/*
 * Runs the portfolio tab end to end inside FreeMainActivity on Robolectric, with FunctionsServer
 * answering price requests on a local port. Each test seeds Room directly through the DAOs, opens
 * the activity on the portfolio tab, and uses settle to wait until the list, details fragment or
 * chart reaches the expected state before reading views. Static state that outlives a test (the
 * database singleton, view-model factory, click debounce stamp and wallpaper flag) is reset in
 * setUp and tearDown. The tests cover pricing and ordering, loading, adding, editing, swiping, the
 * rating row, the chart and the free build's caps of seven.
 */
package com.jalteto.cryptobubbles.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.portfolio.details.PortfolioDetailFragment;
import app.portfolio.ui.PortfolioAdapter;
import app.portfolio.ui.PortfolioViewModel;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.CryptoData;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.cryptobubbles.portfolio.details.PriceChart;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import core.util.ext.Helpers;
import functionsserver.FunctionsServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

/** The portfolio tab, run through FreeMainActivity with the functions server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTabTest {
    CryptoBubblesDatabase db;
    FreeMainActivity activity;
    int port;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; the returned port is the one that price
        // requests must reach.
        port = FunctionsServer.start(0);
        // Price requests are built from this property, as the loading test shows by pointing it at
        // a silent socket.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + port);
        // Cleared before getInstance so that this test's database is built for this test's
        // application.
        CryptoBubblesDatabase.instance = null;
        // The factory that builds PortfolioViewModel keeps the first test's Application in a static.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        db = CryptoBubblesDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Clicks on cards and rating buttons pass the 500 ms debounce, whose stamp outlives a test.
        Helpers.lastClickTime = -10000;
    }

    @After
    public void tearDown() {
        FunctionsServer.stop();
        db.close();
        // Cleared after closing so that no later test gets the closed database back from
        // getInstance.
        CryptoBubblesDatabase.instance = null;
        // Saving and deleting tell the wallpaper that the portfolio changed.
        app.settings.ui.SettingsFragment.backgroundChanged = false;
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each round advances the main clock by 50 ms, which runs delayed posts, and the sleep
        // gives Room and network threads time to finish; after 10 s the loop simply returns, and
        // the assertions that follow report the mismatch.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A final idle runs whatever the last change posted, so views are current when the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void insert(String symbol, double amount, double investment, boolean wallpaper) throws Exception {
        PortfolioEntry entry = new PortfolioEntry(0, symbol, amount, investment, wallpaper);
        // Writes straight through the DAO on the IO dispatcher and blocks until the row is stored,
        // so tests can seed data before or while the activity runs.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.portfolioEntryDao().insertEntry(entry, c));
    }

    List<PortfolioEntry> stored() throws Exception {
        LiveData<List<PortfolioEntry>> rows = db.portfolioEntryDao().getAllEntries();
        // An empty observer makes the LiveData active so that Room runs the query and the value
        // can be read once it arrives.
        rows.observeForever(it -> { });
        settle(() -> rows.getValue() != null);
        return rows.getValue();
    }

    RecyclerView openList(int rows) throws Exception {
        // The to_portfolio extra makes the activity open on the portfolio tab, which the list
        // lookup that follows relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeMainActivity.class).putExtra("to_portfolio", true);
        activity = Robolectric.buildActivity(FreeMainActivity.class, intent).setup().get();
        return list(rows);
    }

    RecyclerView list(int rows) throws Exception {
        settle(() -> {
            RecyclerView list = activity.findViewById(R.id.portfolio_list);
            SwipeRefreshLayout refresh = activity.findViewById(R.id.portfolio_list_refresh);
            // Waiting for the spinner to stop, as well as for the row count, ensures that pricing
            // has finished before row text is read.
            return list != null && list.getAdapter().getItemCount() == rows && !refresh.isRefreshing();
        });
        RecyclerView list = activity.findViewById(R.id.portfolio_list);
        // Robolectric lays nothing out by itself; a 1000 by 5000 pixel layout gives the
        // RecyclerView room to create a child for every row, which the count assertion checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        assertEquals(rows, list.getChildCount());
        return list;
    }

    /** Runs the action and waits until the view model posts a newly priced list. */
    void repriced(ThrowingRunnable action) throws Throwable {
        List<Object> posted = new ArrayList<>();
        // observeForever delivers the current value at once, so the first post is the old list and
        // a second post marks the repriced one.
        new ViewModelProvider(activity).get(PortfolioViewModel.class).getEntries().observeForever(posted::add);
        action.run();
        settle(() -> posted.size() > 1);
    }

    View details() throws Exception {
        settle(() -> current() instanceof PortfolioDetailFragment && current().getView() != null);
        return current().requireView();
    }

    Fragment current() {
        // The first child fragment of the navigation host is the screen on show, whether that is
        // the list or the details.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getFragments().get(0);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MenuItem save(View details) {
        return ((Toolbar) details.findViewById(R.id.actions)).getMenu().findItem(R.id.save);
    }

    static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // Reflection reaches the private listener so the refresh runs as a swipe would trigger it,
        // without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void listShowsPricedEntriesByValueAndEmptyView() throws Exception {
        // With no entries the empty view shows and the refresh layout, which holds the list, is
        // hidden.
        openList(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.portfolio_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.portfolio_list_refresh).getVisibility());
        // These entries are inserted after the tab opens, so the list must pick them up through
        // Room's LiveData and price them.
        insert("ETH", 1.0, 1000.0, false);
        insert("BTC", 0.5, 16000.0, true);
        insert("NOPE", 3.0, 1.0, false);
        RecyclerView list = list(3);
        assertEquals(View.GONE, activity.findViewById(R.id.portfolio_empty).getVisibility());
        View btc = list.getChildAt(0);
        assertEquals("BTC", text(btc, R.id.symbol));
        // BTC's value is 0.5 × 64250 = 32125 and its gain is (32125 − 16000) / 16000 = 100.78%; as
        // the largest value it comes first, and being flagged it shows the wallpaper marker.
        assertEquals("32125.00$", text(btc, R.id.total_value));
        assertEquals("100.78%", text(btc, R.id.gain));
        assertEquals("64250.00$", text(btc, R.id.current_price));
        assertEquals("24h: 1.23%", text(btc, R.id.percent_change_24h));
        assertEquals("7d: -3.45%", text(btc, R.id.percent_change_7d));
        TextView up = btc.findViewById(R.id.percent_change_24h);
        TextView down = btc.findViewById(R.id.percent_change_7d);
        // A positive change is drawn green and a negative one red, each with a different compound
        // drawable.
        assertEquals(activity.getColor(android.R.color.holo_green_dark), up.getCurrentTextColor());
        assertEquals(activity.getColor(android.R.color.holo_red_dark), down.getCurrentTextColor());
        assertNotSame(up.getCompoundDrawables()[0].getConstantState(), down.getCompoundDrawables()[0].getConstantState());
        assertEquals(View.VISIBLE, btc.findViewById(R.id.wallpaper_usage).getVisibility());
        assertEquals("ETH", text(list.getChildAt(1), R.id.symbol));
        // A coin the server does not know has no price: it comes last, without value.
        assertEquals("NOPE", text(list.getChildAt(2), R.id.symbol));
        assertEquals("", text(list.getChildAt(2), R.id.total_value));
        // A row rebound to a coin without a price keeps none of the previous coin's figures.
        ((PortfolioItem) btc).bindEntry(((PortfolioAdapter) list.getAdapter()).items.get(2).getEntry());
        assertEquals("", text(btc, R.id.total_value));
        assertEquals("", text(btc, R.id.percent_change_24h));
        assertEquals(View.GONE, btc.findViewById(R.id.wallpaper_usage).getVisibility());
    }

    @Test
    public void leavingAndReopeningTheTabLeavesNoOldListObserving() throws Exception {
        openList(0);
        // The observer count is taken once the tab is open, so leaving and returning must end at
        // the same count rather than one more per visit.
        LiveData<List<PortfolioEntry>> entries = new ViewModelProvider(activity).get(PortfolioViewModel.class).getEntries();
        int observers = ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(entries, "mObservers")).size();
        for (int i = 0; i < 2; i++) {
            ((BottomNavigationView) activity.findViewById(R.id.nav)).setSelectedItemId(R.id.nav_wallpaper);
            ((BottomNavigationView) activity.findViewById(R.id.nav)).setSelectedItemId(R.id.nav_portfolio);
            list(0);
        }
        assertEquals(observers, ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(entries, "mObservers")).size());
    }

    @Test
    public void loadingShowsWhilePricesLoadAndPullToRefreshReprices() throws Throwable {
        insert("BTC", 1.0, 1.0, false);
        SwipeRefreshLayout refresh;
        // The socket is bound but never accepts, so the price call hangs and the loading state
        // stays visible long enough to check.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("functions.base.url", "http://127.0.0.1:" + silent.getLocalPort());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeMainActivity.class).putExtra("to_portfolio", true);
            activity = Robolectric.buildActivity(FreeMainActivity.class, intent).setup().get();
            refresh = activity.findViewById(R.id.portfolio_list_refresh);
            // settle does not fail on timeout, so the assertion that follows confirms the spinner
            // really started.
            settle(refresh::isRefreshing);
            assertTrue(refresh.isRefreshing());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.portfolio_loading).getVisibility());
        }
        // The call fails once the server is gone: no price was ever stored, so the row has none.
        RecyclerView list = list(1);
        assertEquals(View.GONE, activity.findViewById(R.id.portfolio_loading).getVisibility());
        assertEquals("", text(list.getChildAt(0), R.id.current_price));

        // Pointing back at the running server lets the pull to refresh succeed and price the row.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + port);
        repriced(() -> pullToRefresh(refresh));
        assertEquals("64250.00$", text(list(1).getChildAt(0), R.id.current_price));
    }

    /** Android runs a Filter on its own thread; Robolectric's default shadow runs it on the main one. */
    @Implements(Filter.class)
    public static class ShadowThreadedFilter {
        @RealObject Filter real;

        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // The @Direct reflector calls the framework's own filter method instead of this
            // shadow, so results come back through the main looper that settle drives.
            reflector(FilterReflector.class, real).filter(constraint, listener);
        }

        @ForType(Filter.class)
        interface FilterReflector {
            @Direct
            void filter(CharSequence constraint, Filter.FilterListener listener);
        }
    }

    @Test
    @Config(shadows = ShadowThreadedFilter.class)
    public void addSuggestsUnheldCoinsValidatesAndSaves() throws Exception {
        insert("ETH", 1.0, 1.0, false);
        openList(1);
        activity.findViewById(R.id.add_entry).performClick();
        View details = details();
        // Save stays disabled and the price chart stays hidden until a coin is chosen.
        assertFalse(save(details).isEnabled());
        assertEquals(View.GONE, details.findViewById(R.id.crypto_data).getVisibility());
        assertTrue(details.findViewById(R.id.portfolio_use_wallpaper).isEnabled());

        AutoCompleteTextView search = details.findViewById(R.id.search);
        search.setText("et");
        ListAdapter suggestions = search.getAdapter();
        // The filter fills the suggestions asynchronously, so the count is polled.
        settle(() -> suggestions.getCount() > 0);
        List<String> tickers = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) tickers.add((String) suggestions.getItem(i));
        // USDT has no "et" in its ticker, so matching covers more than the ticker; ETH is left out
        // because the portfolio already holds it.
        assertTrue(tickers.toString(), tickers.contains("ETC") && tickers.contains("USDT"));
        assertFalse(tickers.contains("ETH"));

        type(details, R.id.portfolio_amount, "2");
        type(details, R.id.portfolio_investment, "50");
        // Amount and investment alone do not enable saving; a coin must also be picked from the
        // suggestions.
        assertFalse(save(details).isEnabled());
        // Choosing ETC by its position in the suggestion list reproduces tapping that row.
        search.getOnItemClickListener().onItemClick(null, null, tickers.indexOf("ETC"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save(details).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.crypto_data).getVisibility());

        ((Toolbar) details.findViewById(R.id.actions)).getMenu().performIdentifierAction(R.id.save, 0);
        // Saving returns to the list, which now holds two rows.
        list(2);
        PortfolioEntry saved = stored().stream().filter(e -> e.symbol.equals("ETC")).findFirst().get();
        assertEquals(2.0, saved.amount, 0);
        assertEquals(50.0, saved.totalInvestment, 0);
    }

    @Test
    public void editSavesTheChangeAndBackDiscards() throws Throwable {
        insert("BTC", 1.0, 1.0, false);
        RecyclerView list = openList(1);
        // The id is kept so the test can later confirm that the edit changed this row rather than
        // adding another.
        long id = stored().get(0).id;
        list.getChildAt(0).performClick();
        View details = details();
        assertEquals("BTC", text(details, R.id.search));
        // An existing entry opens with its coin already chosen, so save is enabled at once.
        assertTrue(save(details).isEnabled());
        type(details, R.id.portfolio_amount, "3");
        View saving = details;
        // Saving changes the stored amount, which makes the view model post a repriced list.
        repriced(() -> ((Toolbar) saving.findViewById(R.id.actions)).getMenu().performIdentifierAction(R.id.save, 0));
        list = list(1);
        assertEquals("3.00", text(list.getChildAt(0), R.id.amount));

        // The first click set the debounce stamp; resetting it lets this second click through.
        Helpers.lastClickTime = -10000;
        list.getChildAt(0).performClick();
        details = details();
        type(details, R.id.portfolio_amount, "9");
        Toolbar toolbar = details.findViewById(R.id.actions);
        // The navigation button is among the toolbar's ImageButton children; clicking it leaves
        // the details without saving.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        list(1);
        assertEquals(1, stored().size());
        assertEquals(id, stored().get(0).id);
        // The typed 9 was discarded: there is still one row, with the same id and an amount of 3.
        assertEquals(3.0, stored().get(0).amount, 0);
    }

    @Test
    public void swipeLeftDeletesTheEntry() throws Exception {
        insert("BTC", 1.0, 1.0, false);
        insert("ETH", 1.0, 1.0, false);
        RecyclerView list = openList(2);
        // The swipe gesture ends in ItemTouchHelper handing the row to its callback.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The swipe removed BTC, leaving ETH as the only row and the only stored entry.
        list(1);
        assertEquals("ETH", text(list.getChildAt(0), R.id.symbol));
        assertEquals(1, stored().size());
    }

    @Test
    public void ratingRowAnswersAreStoredAndDoNotComeBack() throws Throwable {
        for (String symbol : new String[] {"BTC", "ETH", "LTC", "XMR"}) {
            insert(symbol, 1.0, 1.0, false);
        }
        // Four entries give five rows, and the rating request sits at position 2 with the entry
        // layout hidden.
        RecyclerView list = openList(5);
        View row = list.getChildAt(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rating_request).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item).getVisibility());
        row.findViewById(R.id.rating_request_yes).performClick();
        // Answering yes starts an activity whose data names the free app's package, read back from
        // the shadow application.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().contains("com.jalteto.wallpaper.cryptobubbles.free"));
        // The rating row disappears and the answer is stored under rating_request_key.
        list(4);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rating_request_key", false));
        // A reprice rebuilds the list, and the row must stay away because the preference is set.
        repriced(() -> pullToRefresh(activity.findViewById(R.id.portfolio_list_refresh)));
        list(4);

        // Clearing the preferences and reopening brings the row back, so the "no" answer can be
        // checked as well.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        activity.finish();
        list = openList(5);
        Helpers.lastClickTime = -10000;
        list.getChildAt(2).findViewById(R.id.rating_request_no).performClick();
        list(4);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rating_request_key", false));
    }

    @Test
    public void detailsChartShowsTheLastSevenDaysOfStoredPrices() throws Exception {
        // NOPE is unknown to the server, so only these rows are stored for it.
        double[][] rows = {{0, 100}, {0, 200}, {9, 500}};
        for (double[] r : rows) {
            // Each row is stamped at noon of its day: two today and one nine days ago.
            long millis = Helpers.toEpochMillis(LocalDate.now().minusDays((long) r[0]).atTime(12, 0));
            CryptoData data = new CryptoData(0, "NOPE", "USD", r[1], 0, 0, 0, millis);
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.cryptoDataDao().insert(data, c));
        }
        insert("NOPE", 1.0, 1.0, false);
        openList(1).getChildAt(0).performClick();
        View details = details();
        PriceChart chart = details.findViewById(R.id.crypto_data);
        settle(() -> chart.getData() != null);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.crypto_data_title).getVisibility());
        List<Entry> points = chart.getData().getDataSets().get(0).getEntries();
        // One point for each of the last seven days: today's point is the mean of 100 and 200,
        // days without data are 0, and the row from nine days ago lies outside the window.
        assertEquals(7, points.size());
        assertEquals(150, points.get(6).getY(), 0.001);
        assertEquals(0, points.get(0).getY(), 0);
    }

    @Test
    public void freeBuildCapsEntriesAndWallpaperUseAtSeven() throws Exception {
        String[] symbols = {"BTC", "ETH", "LTC", "XMR", "BNB", "SOL", "DOT", "ADA"};
        for (int i = 0; i < symbols.length; i++) {
            // Eight entries, the first seven flagged for the wallpaper, reach both free caps.
            insert(symbols[i], 1.0, 1.0, i < 7);
        }
        // Eight entries give nine rows, the extra one being the rating request row seen in the
        // rating test.
        RecyclerView list = openList(9);
        activity.findViewById(R.id.add_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding past the cap shows a hint toast and stays on the list.
        assertEquals(activity.getString(R.string.portfolio_max_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof FreePortfolioFragment);

        list.getChildAt(8).performClick();
        View details = details();
        assertEquals("ADA", text(details, R.id.search));
        CheckBox wallpaper = details.findViewById(R.id.portfolio_use_wallpaper);
        // ADA is not flagged, and with seven entries already flagged its wallpaper box is disabled
        // and shows the cap hint.
        assertFalse(wallpaper.isEnabled());
        assertEquals(activity.getString(R.string.portfolio_use_wallpaper_max_hint), wallpaper.getText().toString());
    }
}
