/*
 * Wires a bottom navigation bar and three toolbar menu items to the navigation graph hosted in
 * R.id.nav_host. onCreate inflates the layout, binds the nav bar to the NavController, picks a
 * starting tab and sets up each toolbar item. Whenever the destination changes, the migration and
 * portfolio-summary items are set up again, but the inconsistency item is not. All view lookups go
 * through findCachedView, which shares one id-to-View map. onActivityResult hands a picked image
 * URI to the settings screen when it is showing.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.portfolio.summary.PortfolioSummaryFragment;
import app.settings.ui.SettingsFragment;
import app.ui.bubbles.BubbleIndicator;
import app.ui.bubbles.BubbleValue;
import app.ui.dialog.DismissListener;
import app.ui.dialog.MigrationClickListener;
import app.ui.dialog.NoOpClickListener;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.NavigationUI;
import androidx.navigation.Navigation;
import core.util.ext.Helpers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Activity hosting the bubbles bottom nav.
 */
public class HostActivity extends AppCompatActivity {

  /**
   * Visibility is decided from the bubble indicator and value saved in default SharedPreferences;
   * the click handler reads them again, so the dialog reflects the settings at tap time, not at
   * setup time.
   */
  public final void setupInconsistencyItem() {
    MaterialToolbar toolbar = (MaterialToolbar) findCachedView(ViewIds.toolbar);
    MenuItem inconsistencyMenuItem = toolbar.getMenu().findItem(R.id.inconsistency);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    BubbleIndicator indicator = Helpers.bubbleIndicator(this, prefs);
    BubbleValue value = Helpers.bubbleValue(this, prefs);

    // Example: indicator PORTFOLIO_PERFORMANCE with value PORTFOLIO has differing names, but the
    // value is PORTFOLIO, so this is false, and needsToChangeValue is false too, leaving the item
    // hidden.
    boolean indicatorOrValueMismatch =
        BubbleIndicator.Companion.getAll().contains(indicator)
            && BubbleValue.Companion.getAll().contains(value)
            && !indicator.name().equals(value.name())
            && value != BubbleValue.PORTFOLIO;

    // A PORTFOLIO_PERFORMANCE indicator is consistent only with the PORTFOLIO or
    // PORTFOLIO_PERFORMANCE value; any other value sets this.
    boolean needsToChangeValue =
        indicator == BubbleIndicator.PORTFOLIO_PERFORMANCE
            && value != BubbleValue.PORTFOLIO
            && value != BubbleValue.PORTFOLIO_PERFORMANCE;

    inconsistencyMenuItem.setVisible(indicatorOrValueMismatch || needsToChangeValue);

    inconsistencyMenuItem.setOnMenuItemClickListener(
        menuItem -> {
          SharedPreferences innerPrefs = PreferenceManager.getDefaultSharedPreferences(this);
          BubbleIndicator innerIndicator = Helpers.bubbleIndicator(this, innerPrefs);
          BubbleValue innerValue = Helpers.bubbleValue(this, innerPrefs);
          boolean innerNeedsToChangeValue =
              innerIndicator == BubbleIndicator.PORTFOLIO_PERFORMANCE
                  && innerValue != BubbleValue.PORTFOLIO
                  && innerValue != BubbleValue.PORTFOLIO_PERFORMANCE;

          boolean innerIndicatorOrValueMismatch =
              BubbleIndicator.Companion.getAll().contains(innerIndicator)
                  && BubbleValue.Companion.getAll().contains(innerValue)
                  && !innerIndicator.name().equals(innerValue.name())
                  && innerValue != BubbleValue.PORTFOLIO;

          // When both checks hold, the portfolio message wins; if neither holds at tap time, the
          // generic inconsistency text is shown.
          int message =
              innerNeedsToChangeValue
                  ? R.string.inconsistency_portfolio
                  : innerIndicatorOrValueMismatch
                      ? R.string.inconsistency_percentages
                      : R.string.inconsistency;

          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(R.string.inconsistency);
          builder.setIcon(R.drawable.ic_alert);
          builder.setMessage(message);
          // Back and outside taps do not close the dialog, so only the OK button dismisses it.
          builder.setCancelable(false);
          builder.setPositiveButton(R.string.ok, DismissListener.instance);
          builder.create().show();

          return true;
        });
  }

  public final void setupMigrationItem() {
    MaterialToolbar toolbar = (MaterialToolbar) findCachedView(ViewIds.toolbar);
    MenuItem migrateMenuItem = toolbar.getMenu().findItem(R.id.migrate_from_free);

    // The migration item is always hidden.
    migrateMenuItem.setVisible(false);

    migrateMenuItem.setOnMenuItemClickListener(
        menuItem -> {
          Context context = this;
          // The callback moves the hosted nav graph to the wallpaper destination and returns Unit
          // so it fits Kotlin's Function0; it is passed to MigrationClickListener together with
          // the context.
          Function0<Unit> navigateToWallpaper =
              () -> {
                Navigation.findNavController(HostActivity.this, R.id.nav_host).navigate(R.id.nav_wallpaper, null);
                return Unit.INSTANCE;
              };
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(context.getString(R.string.migration_confirmation_question));
          builder.setPositiveButton(
              context.getString(R.string.migration_confirm),
              new MigrationClickListener(context, navigateToWallpaper));
          builder.setNegativeButton(context.getString(R.string.migration_deny), NoOpClickListener.instance);
          builder.create().show();
          return true;
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 9912 with RESULT_OK and non-null data is handled here; every other result,
    // including a cancelled pick, goes to the superclass.
    if (data != null && requestCode == 9912 && resultCode == RESULT_OK) {
      Uri imageUri = data.getData();
      if (imageUri != null) {
        ContentResolver resolver = getContentResolver();
        // Only the read grant is persisted, so the chosen image stays readable after the app
        // restarts.
        resolver.takePersistableUriPermission(
            imageUri, data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The settings screen is looked up as the first child fragment of the nav host; if
        // something else is showing, the read permission is still kept but no preference is
        // written.
        Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment maybeSettings;
        if (hostFragment != null) {
          maybeSettings = hostFragment.getChildFragmentManager().getFragments().get(0);
        } else {
          maybeSettings = null;
        }
        SettingsFragment fragment =
            maybeSettings instanceof SettingsFragment
                ? (SettingsFragment) maybeSettings
                : null;
        if (fragment != null) {
          fragment.setBackgroundPreferenceValue(imageUri.toString());
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity);
    // setContentView must run first, or the cached lookup would find no nav bar and store nothing
    // useful.
    BottomNavigationView nav = (BottomNavigationView) findCachedView(ViewIds.nav);
    NavController controller = Navigation.findNavController(this, R.id.nav_host);
    NavigationUI.setupWithNavController(nav, controller);
    int itemId;
    // The theme flag is reset as soon as it is read, so only the first creation after a theme
    // change opens settings; otherwise the "to_portfolio" intent extra chooses portfolio,
    // defaulting to wallpaper.
    if (SettingsFragment.Companion.getThemeChanged()) {
      SettingsFragment.Companion.setThemeChanged(false);
      itemId = R.id.nav_settings;
    } else {
      itemId =
          getIntent().getBooleanExtra("to_portfolio", false)
              ? R.id.nav_portfolio
              : R.id.nav_wallpaper;
    }
    nav.setSelectedItemId(itemId);

    setupMigrationItem();
    setupInconsistencyItem();
    setupPortfolioSummaryItem();

    NavController hostController = Navigation.findNavController(this, R.id.nav_host);
    // Each destination change re-runs the migration and summary setup so their visibility follows
    // the current screen.
    hostController.addOnDestinationChangedListener(
        (navController, destination, arguments) -> {
          refreshMigrationItem(this);
          setupPortfolioSummaryItem();
        });
  }

  /**
   * The summary item shows only while the current destination is nav_portfolio; a null destination
   * hides it, and each call replaces the earlier click listener.
   */
  public final void setupPortfolioSummaryItem() {
    MaterialToolbar toolbar = (MaterialToolbar) findCachedView(ViewIds.toolbar);
    MenuItem summaryMenuItem = toolbar.getMenu().findItem(R.id.show_portfolio_summary);

    NavController controller = Navigation.findNavController(this, R.id.nav_host);
    NavDestination destination = controller.getCurrentDestination();
    summaryMenuItem.setVisible(destination != null && destination.getId() == R.id.nav_portfolio);

    summaryMenuItem.setOnMenuItemClickListener(
        menuItem -> {
          PortfolioSummaryFragment.companion.newInstance()
              .show(HostActivity.this.getSupportFragmentManager(), "portfolio_summary");
          return true;
        });
  }

  /**
   * Created on first use by findCachedView and keyed by view id; the map is raw, so values are
   * cast back to View when read.
   */
  public HashMap viewCache;

  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A miss calls findViewById and stores the result; a stored null reads back as a miss, so that
    // id is searched again on the next call.
    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Static entry point the destination listener calls to re-apply the migration item setup on the
   * given host.
   */
  public static final void refreshMigrationItem(HostActivity host) {
    host.setupMigrationItem();
  }
}
