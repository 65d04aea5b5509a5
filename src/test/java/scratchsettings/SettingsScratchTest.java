package scratchsettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.cryptobubbles.settings.FreeSettingsFragment;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import app.settings.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScratchTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static Fragment current(FreeMainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void settings() {
        FreeMainActivity a = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) a.findViewById(R.id.nav)).setSelectedItemId(R.id.nav_settings);
        idle();
        FreeSettingsFragment f = (FreeSettingsFragment) current(a);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        System.out.println("PREFS " + p.getAll());
        Preference color = f.findPreference(a.getString(R.string.background_color_key));
        Preference image = f.findPreference(a.getString(R.string.background_key));
        Preference graph = f.findPreference(a.getString(R.string.portfolio_graph_key));
        System.out.println("color " + color.isEnabled() + " " + color.getSummary() + " image " + image.isEnabled() + " graph " + graph.getSummary());
        assertTrue(color.isEnabled());
        assertFalse(image.isEnabled());
        SettingsFragment.Companion.setBackgroundChanged(false);
        p.edit().putString(a.getString(R.string.background_type_key), "CUSTOM").commit();
        idle();
        assertFalse(color.isEnabled());
        assertTrue(SettingsFragment.Companion.getBackgroundChanged());
        Preference delay = f.findPreference(a.getString(R.string.privacy_gesture_delay_key));
        assertFalse(delay.isEnabled());
        p.edit().putString(a.getString(R.string.privacy_gesture_key), "2").commit();
        idle();
        assertTrue(delay.isEnabled());
        // pickers
        f.onDisplayPreferenceDialog(f.findPreference(a.getString(R.string.background_type_key)));
        idle();
        DialogFragment d = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("backgroundType");
        assertNotNull(d);
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) d.getDialog()).getListView();
        System.out.println("rows " + list.getAdapter().getCount() + " enabled2 " + list.getAdapter().isEnabled(2) + " checked " + list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        System.out.println("type now " + p.getString(a.getString(R.string.background_type_key), null));
        assertEquals("COLOR", p.getString(a.getString(R.string.background_type_key), null));
        assertTrue(color.isEnabled());
        f.onDisplayPreferenceDialog(f.findPreference(a.getString(R.string.bubble_indicator_key)));
        idle();
        assertNotNull(f.getParentFragmentManager().findFragmentByTag("bubbleIndicator"));
        ((DialogFragment) f.getParentFragmentManager().findFragmentByTag("bubbleIndicator")).dismiss();
        idle();
        // colour screen
        color.performClick();
        idle();
        Fragment c = current(a);
        System.out.println("now " + c);
        RecyclerView grid = c.getView().findViewById(R.id.color_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        System.out.println("grid " + grid.getAdapter().getItemCount() + " children " + grid.getChildCount());
        grid.getChildAt(3).performClick();
        idle();
        MaterialToolbar tb = c.getView().findViewById(R.id.actions);
        tb.getMenu().performIdentifierAction(R.id.save, 0);
        idle();
        System.out.println("color now " + p.getString(a.getString(R.string.background_color_key), null) + " at " + current(a));
        assertTrue(current(a) instanceof FreeSettingsFragment);
        f = (FreeSettingsFragment) current(a);
        System.out.println("summary " + f.findPreference(a.getString(R.string.background_color_key)).getSummary());
        // graph screen
        f.findPreference(a.getString(R.string.portfolio_graph_key)).performClick();
        idle();
        c = current(a);
        System.out.println("now " + c);
        ((android.widget.CompoundButton) c.getView().findViewById(R.id.activate_portfolio_graph)).setChecked(true);
        ((android.widget.RadioGroup) c.getView().findViewById(R.id.portfolio_graph_dataset)).check(R.id.portfolio_graph_dataset_30d);
        ((MaterialToolbar) c.getView().findViewById(R.id.actions)).getMenu().performIdentifierAction(R.id.save, 0);
        idle();
        System.out.println("graph " + p.getString(a.getString(R.string.portfolio_graph_key), null) + " " + p.getString(a.getString(R.string.portfolio_graph_dataset_key), null));
        f = (FreeSettingsFragment) current(a);
        System.out.println("graph summary " + f.findPreference(a.getString(R.string.portfolio_graph_key)).getSummary());
        // image
        f.setBackgroundPreferenceValue("content://media/external/images/media/1");
        idle();
        System.out.println("bg " + p.getString(a.getString(R.string.background_key), null));
        // links
        f.findPreference(a.getString(R.string.rate_key)).performClick();
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("rate " + i);
        f.findPreference(a.getString(R.string.ad_free_key)).performClick();
        System.out.println("adfree " + shadowOf(a).getNextStartedActivity());
        f.findPreference(a.getString(R.string.consent_key)).performClick();
        idle();
        System.out.println("consent " + a.getSupportFragmentManager().findFragmentByTag("consent_dialog"));
        // reset
        f.findPreference(a.getString(R.string.reset_key)).performClick();
        idle();
        System.out.println("after reset " + p.getAll());
    }
}
