/*
 * Sets up app-wide state at process start: night mode from the stored theme preference, Firebase
 * if no app exists yet, and the ThreeTen time-zone data. While the firstrun_version23 flag is
 * unset it runs a one-time migration. It deletes the AdMob consent preferences file and turns the
 * old crypto_select set and features_portfolio JSON into Holding entries. A background coroutine
 * then writes those entries through the portfolio DAO. The old keys are removed and the flag is
 * cleared without waiting for that coroutine. Last, a default currency is stored if none exists.
 */
package com.jalteto.cryptobubbles.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao;
import com.jalteto.cryptobubbles.crypto.Crypto;
import app.portfolio.migration.HoldingListToken;
import app.portfolio.migration.Holding;
import app.portfolio.migration.SanitizePortfolioEntries;
import app.portfolio.migration.SanitizePortfolioSymbols;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.jakewharton.threetenabp.AndroidThreeTen;

import core.util.ext.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public class CryptoBubblesApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String nightMode = prefs.getString(getString(R.string.theme_key), null);

        // The theme preference holds an AppCompatDelegate mode as a numeric string, and a
        // non-numeric value makes parseInt throw. With no preference stored, dark mode is used.
        AppCompatDelegate.setDefaultNightMode(nightMode != null ? Integer.parseInt(nightMode) : AppCompatDelegate.MODE_NIGHT_YES);

        // Guards against initializing Firebase twice when an app instance already exists.
        if (FirebaseApp.getApps(getApplicationContext()).isEmpty()) {
            FirebaseApp.initializeApp(getApplicationContext());
        }

        AndroidThreeTen.init(this);

        // The flag defaults to true, so a fresh install also enters this block. With neither old
        // key present, only the file deletion and the flag writes take effect.
        if (prefs.getBoolean("firstrun_version23", true)) {
            // Remove the consent preferences file left behind by AdMob
            File consentFile = new File(getCacheDir().getParent() + "/shared_prefs/mobileads_consent.xml");
            if (consentFile.exists()) {
                consentFile.delete();
            }

            Set<String> selectedCryptosInPrefs = prefs.getStringSet("crypto_select", null);
            String portfolio = prefs.getString("features_portfolio", null);

            PortfolioEntryDao dao = CryptoBubblesDatabase.Companion.getInstance(this).portfolioEntryDao();

            if (portfolio != null) {
                String portfolioJson = prefs.getString("features_portfolio", null);
                List<Holding> portfolioEntries = null;
                if (portfolioJson != null) {
                    portfolioEntries = new Gson().fromJson(portfolioJson, new HoldingListToken().getType());
                }
                // If the JSON yields null, each selected symbol, or each default crypto when there
                // is no selection, gets a holding with amount 1.0 and investment 1.0.
                if (portfolioEntries == null) {
                    Iterable<String> selected = prefs.getStringSet("crypto_select", null);
                    if (selected == null) {
                        selected = Crypto.Companion.getDefaultCryptos();
                    }
                    List<Holding> defaultHoldings = new ArrayList<>();
                    for (String symbol : selected) {
                        defaultHoldings.add(new Holding(symbol, 1.0, 1.0));
                    }
                    portfolioEntries = defaultHoldings;
                }

                // The result follows the selected set, not the stored list. For example, selection
                // {BTC, ETH} with stored [BTC 2.0/500.0, XRP 3.0/10.0] gives BTC 2.0/500.0 and ETH
                // 1.0/1.0, and XRP is dropped. Order follows the set's iteration order.
                Iterable<String> selected = prefs.getStringSet("crypto_select", null);
                if (selected == null) {
                    selected = Crypto.Companion.getDefaultCryptos();
                }
                List<Holding> sanitizedEntries = new ArrayList<>();
                for (String symbol : selected) {
                    Holding match = null;
                    for (Holding holding : portfolioEntries) {
                        // The first holding with a matching currency wins when the stored list has
                        // duplicates.
                        if (Objects.equals(holding.currency, symbol)) {
                            match = holding;
                            break;
                        }
                    }
                    double amount = match != null ? match.amount : 1.0;
                    double investment = match != null ? match.investment : 1.0;
                    // A stored investment of zero becomes 1.0, so BTC 2.0/0.0 turns into BTC
                    // 2.0/1.0.
                    sanitizedEntries.add(new Holding(symbol, amount, investment == 0.0 ? 1.0 : investment));
                }

                // Launched on GlobalScope with the default dispatcher, so it is not tied to any
                // lifecycle and onCreate returns before the database write finishes.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                        new SanitizePortfolioEntries(sanitizedEntries, dao, null));
            } else if (selectedCryptosInPrefs != null) {
                // With no portfolio JSON but a saved selection, only the symbol set is handed to
                // the coroutine.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                        new SanitizePortfolioSymbols(selectedCryptosInPrefs, dao, null));
            }

            // These keys are removed whichever branch ran. apply writes asynchronously, and the
            // in-memory values change at once.
            prefs.edit()
                    .remove("crypto_select")
                    .remove("features_portfolio")
                    .apply();

            prefs.edit()
                    .remove("firstrun_version14")
                    .apply();

            // The flag is written last, after the old keys are cleared, which keeps the migration
            // from running again on later launches.
            prefs.edit()
                    .putBoolean("firstrun_version23", false)
                    .apply();
        }

        // Fill in a default currency when none is stored yet
        String currencyKey = getString(R.string.currency_key);

        // Only an absent currency is filled in, so a user's choice is never overwritten here.
        if (prefs.getString(currencyKey, null) == null) {
            prefs.edit()
                    .putString(currencyKey, Helpers.defaultCurrency(this))
                    .apply();
        }
    }
}
