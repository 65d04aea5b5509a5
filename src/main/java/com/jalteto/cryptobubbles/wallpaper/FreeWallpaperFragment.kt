/*
 * Shows a large banner ad in the free app's wallpaper settings screen and follows the fragment's
 * lifecycle. The banner is created lazily and placed in the ad placeholder when the view is built.
 * It is loaded right away if the activity's ads are initialized, and also through a consent
 * listener that is registered in onCreate and removed in onDestroy.
 */
package com.jalteto.cryptobubbles.wallpaper

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.consent.ConsentStatus
import app.ui.ViewIds
import app.wallpaper.settings.WallpaperFragment
import com.jalteto.cryptobubbles.FreeMainActivity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import core.util.ext.Helpers

class FreeWallpaperFragment : WallpaperFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the host is FreeMainActivity, and any other host throws
        // ClassCastException.
        val activity: FreeMainActivity = requireActivity() as FreeMainActivity
        // The banner is loaded once the consent status is known
        activity.consentListeners.add(consentListener)
    }

    /** Registered while this fragment exists, so a fragment the activity dropped loads no banner. */
    private val consentListener: (ConsentStatus) -> Unit = {
        Helpers.loadAd(banner, it)
        banner.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as FreeMainActivity).consentListeners.remove(consentListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Helpers.placeAd(requireView().findViewById<LinearLayout>(ViewIds.ad_placeholder), banner)
        val activity: FreeMainActivity = requireActivity() as FreeMainActivity
        // Without initialized ads, this branch is skipped and the banner is loaded only through
        // the consent listener.
        if (activity.isAdsInitialized) {
            Helpers.loadAd(banner, Helpers.consentStatus(this))
            banner.resume()
        }
    }

    /**
     * Lazy creation waits until the fragment has an activity, and then the same AdView is kept for
     * the fragment's whole life.
     */
    val banner: AdView by lazy {
        with(AdView(requireActivity())) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adUnitId = getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.main_screen_banner)
            adSize = AdSize.LARGE_BANNER
            this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        banner.pause()
    }
}
