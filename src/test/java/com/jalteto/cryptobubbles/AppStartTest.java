/*
 * Launches FreeMainActivity with the intent the package manager gives the launcher and checks that
 * it opens on the wallpaper tab. It then selects the portfolio and settings tabs and reads the
 * navigation controller's current destination after each selection. Every step idles the main
 * looper so queued main-thread work runs before the destination is read; without that, the
 * previous destination could still be reported.
 */
package com.jalteto.cryptobubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.app.CryptoBubblesApplication;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts as the launcher starts it, and the bottom navigation reaches each tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Asks the controller of the nav_host container for its current destination. This throws if no
     * destination is set yet.
     */
    static int currentDestination(FreeMainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host).getCurrentDestination().getId();
    }

    @Test
    public void launcherOpensWallpaperTabAndNavigationReachesEveryTab() {
        CryptoBubblesApplication app = (CryptoBubblesApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // A launch intent aimed at FreeMainActivity shows the manifest declares it as the launcher
        // entry.
        assertEquals(FreeMainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<FreeMainActivity> controller =
                Robolectric.buildActivity(FreeMainActivity.class, launch).setup();
        FreeMainActivity activity = controller.get();
        // setup leaves posted work pending, and the start destination is only settled after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_wallpaper, currentDestination(activity));

        BottomNavigationView nav = activity.findViewById(R.id.nav);
        nav.setSelectedItemId(R.id.nav_portfolio);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_portfolio, currentDestination(activity));

        nav.setSelectedItemId(R.id.nav_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_settings, currentDestination(activity));
        // The first child fragment of nav_host must be the free settings fragment, not just any
        // fragment on that destination.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getFragments().get(0)
                instanceof com.jalteto.cryptobubbles.settings.FreeSettingsFragment);
        // Drives the activity through its remaining lifecycle so it ends destroyed.
        controller.pause().stop().destroy();
    }
}
