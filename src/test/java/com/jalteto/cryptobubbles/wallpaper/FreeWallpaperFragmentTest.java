/*
 * Robolectric tests of the wallpaper fragment inside FreeMainActivity: its banner sits in the
 * placeholder and gets a request only once consent is given, its buttons start the live-wallpaper
 * chooser and the Twitter link, and recreating the activity leaves a single consent listener. They
 * reuse BubblesEngineTest's prepare and finish for the shared process state and run under a German
 * default locale.
 */
package com.jalteto.cryptobubbles.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import app.consent.ConsentStatus;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.jalteto.cryptobubbles.FreeMainActivity;
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import core.util.ext.Helpers;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper tab as the launcher opens it in FreeMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FreeWallpaperFragmentTest {
    Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        // The default locale is process-wide, so it is saved here and restored in tearDown.
        Locale.setDefault(Locale.GERMANY);
        BubblesEngineTest.prepare();
        // lastClickTime is static and survives between tests, so it is zeroed; each click below
        // also comes a second of fake time after the step before it.
        Helpers.lastClickTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        BubblesEngineTest.finish();
    }

    @Test
    public void buttonsOpenTheChooserAndTwitterAndTheBannerLoadsOnConsent() {
        FreeMainActivity activity = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is the first child of the nav_host fragment's child manager; the cast fails
        // if another destination is shown.
        FreeWallpaperFragment fragment = (FreeWallpaperFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);

        LinearLayout placeholder = fragment.requireView().findViewById(R.id.ad_placeholder);
        assertSame(fragment.getBanner(), placeholder.getChildAt(0));
        assertEquals(activity.getString(R.string.main_screen_banner), fragment.getBanner().getAdUnitId());
        // No request exists until consent is given, so the banner is not loaded before then.
        assertNull(ReflectionHelpers.getField(fragment.getBanner(), "request"));
        activity.onConsentSelected(ConsentStatus.NON_PERSONALIZED);
        AdRequest request = ReflectionHelpers.getField(fragment.getBanner(), "request");
        // Non-personalized consent puts npa = 1 in the AdMob extras; personalized consent adds no
        // extras bundle, as the second test checks.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.requireView().findViewById(R.id.enable_wallpaper).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser intent names this app's WallpaperService as the live wallpaper to show.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(activity, WallpaperService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.requireView().findViewById(R.id.follow_me_twitter).performClick();
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(activity.getString(R.string.twitter_url), twitter.getDataString());
    }

    @Test
    public void recreatingTheActivityOnTheWallpaperTabKeepsOneLiveBannerListener() {
        org.robolectric.android.controller.ActivityController<FreeMainActivity> controller =
                Robolectric.buildActivity(FreeMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FreeMainActivity activity = controller.get();
        activity.onConsentSelected(ConsentStatus.PERSONALIZED);
        // One listener after recreation means the destroyed fragment's listener was not left
        // behind.
        assertEquals(1, activity.getConsentListeners().size());
        FreeWallpaperFragment fragment = (FreeWallpaperFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host).getChildFragmentManager().getFragments().get(0);
        AdRequest request = ReflectionHelpers.getField(fragment.getBanner(), "request");
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));
        controller.pause().stop().destroy();
    }
}
