/*
 * Walks from the settings tab into the colour screens, picks swatches in their grids and checks
 * what lands in the default SharedPreferences and in the preference summaries. setUp starts
 * FreeMainActivity, switches the bottom navigation to settings and drains the main looper. open
 * clicks a preference, waits for the next screen and lays out its grid so the swatch views exist.
 * The current screen is always the first child fragment of the navigation host; back and save act
 * through that screen's toolbar.
 */
package app.settings.colors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ui.SettingsFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import core.util.ext.Helpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour screens reached from the settings tab: background colour and portfolio graph. */
@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {
    SharedPreferences prefs;
    FreeMainActivity activity;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The debounce time is static and outlives each test, so it is cleared to keep this test's
        // first click from being dropped as too quick.
        Helpers.lastClickTime = 0;
        activity = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav)).setSelectedItemId(R.id.nav_settings);
        idle();
    }

    static void idle() {
        // Robolectric queues main-thread work; idling runs it so navigation and view updates
        // finish before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment current() {
        // The navigation host's child fragment manager holds the shown destination, so its first
        // fragment is the current screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);
    }

    String key(int id) {
        return activity.getString(id);
    }

    /** Opens the colour screen of a settings preference and lays its grid out. */
    RecyclerView open(int preferenceKey) {
        // 600 ms pass first so the preference click is not discarded as coming too soon after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((SettingsFragment) current()).findPreference(key(preferenceKey)).performClick();
        idle();
        RecyclerView grid = current().requireView().findViewById(R.id.color_grid);
        // Without a measure and layout pass the grid has no child views to click or inspect. The
        // 1000 x 5000 box holds every swatch at once, so a child's index equals its preset
        // position.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        return grid;
    }

    /**
     * Collects the positions of the children whose view is selected; with all swatches laid out,
     * these are preset positions.
     */
    static List<Integer> selected(RecyclerView grid) {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    MaterialToolbar toolbar() {
        return current().requireView().findViewById(R.id.actions);
    }

    void back() {
        // A toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // taps it.
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            if (toolbar().getChildAt(i) instanceof ImageButton) {
                toolbar().getChildAt(i).performClick();
            }
        }
        idle();
    }

    void save() {
        // Fires the save menu action as if tapped, without the menu having to be shown.
        toolbar().getMenu().performIdentifierAction(R.id.save, 0);
        idle();
    }

    @Test
    public void backgroundColorGridSelectsOneAndSaveStoresItAndMarksTheSettingsChangedWhileBackDiscards() {
        RecyclerView grid = open(R.string.background_color_key);
        // The background grid shows every preset but two.
        assertEquals(ColorPreset.values().length - 2, grid.getChildCount());
        // With nothing picked yet, swatch 0 starts selected.
        assertEquals(List.of(0), selected(grid));
        grid.getChildAt(5).performClick();
        idle();
        assertEquals(List.of(5), selected(grid));
        back();
        assertTrue(current() instanceof SettingsFragment);
        // Back leaves the stored value at BLACK and drops the selection of swatch 5.
        assertEquals("BLACK", prefs.getString(key(R.string.background_color_key), null));

        open(R.string.background_color_key).getChildAt(5).performClick();
        // Cleared just before save, so only save can set it again.
        SettingsFragment.Companion.setBackgroundChanged(false);
        save();
        assertTrue(current() instanceof SettingsFragment);
        assertTrue("the wallpaper rebuilds on its next frame", SettingsFragment.Companion.getBackgroundChanged());
        // Swatch 5 in this grid is BLUE_GRAY, and save stores the enum name.
        assertEquals(ColorPreset.BLUE_GRAY.name(), prefs.getString(key(R.string.background_color_key), null));
        // The preference summary becomes the chosen colour's label.
        assertEquals(activity.getString(R.string.background_color_blue_gray),
                ((SettingsFragment) current()).findPreference(key(R.string.background_color_key)).getSummary());
    }

    @Test
    public void portfolioGraphStoresColourAndDatasetAndSwitchedOffRemovesTheGraph() {
        RecyclerView grid = open(R.string.portfolio_graph_key);
        ((CompoundButton) current().requireView().findViewById(R.id.activate_portfolio_graph)).setChecked(true);
        ((RadioGroup) current().requireView().findViewById(R.id.portfolio_graph_dataset)).check(R.id.portfolio_graph_dataset_30d);
        // Swatch 1 here is INDIGO. The dataset is stored as the enum name DAYS_30, taken from the
        // checked radio button.
        grid.getChildAt(1).performClick();
        save();
        assertEquals("INDIGO", prefs.getString(key(R.string.portfolio_graph_key), null));
        assertEquals("DAYS_30", prefs.getString(key(R.string.portfolio_graph_dataset_key), null));

        // Reopening restores both the selected swatch and the checked dataset from what was
        // stored.
        grid = open(R.string.portfolio_graph_key);
        assertEquals(List.of(1), selected(grid));
        assertEquals(R.id.portfolio_graph_dataset_30d,
                ((RadioGroup) current().requireView().findViewById(R.id.portfolio_graph_dataset)).getCheckedRadioButtonId());
        ((CompoundButton) current().requireView().findViewById(R.id.activate_portfolio_graph)).setChecked(false);
        save();
        // Saving with the switch off removes the colour key rather than storing a colour.
        assertNull(prefs.getString(key(R.string.portfolio_graph_key), null));
    }
}
