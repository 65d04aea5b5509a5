/*
 * Runs one refresh of the wallpaper engine's state as a coroutine block. It builds a new Config,
 * reuses or creates the delegate's Wallpaper, reloads the portfolio entries, and refreshes the
 * bubbles, background and portfolio graph. It then posts to the delegate's handler to replace the
 * keyguard, motion, tap and power-save helpers according to the new settings. Finally it publishes
 * config, wallpaper and update time on the delegate and clears the settings fragment's background
 * flag, while invoke resets the shared running flag in its finally.
 */
package app.wallpaper.render

import android.os.SystemClock
import app.input.gesture.KeyguardState
import app.input.gesture.MotionDetector
import app.input.gesture.PowerSaveMonitor
import app.input.gesture.TapGestureDetector
import app.render.config.Config
import app.settings.ui.SettingsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The Kotlin side reads the delegate's wallpaperService as service.
private val WallpaperEngineDelegate.service get() = wallpaperService

internal class WallpaperUpdateTask(private val delegate: WallpaperEngineDelegate) : suspend (CoroutineScope) -> Unit {
    // BubblesEngine launches the task itself as the coroutine block, with the constructor of one.
    constructor(delegate: WallpaperEngineDelegate, completion: Continuation<*>?) : this(delegate)

    // The shared refresh flag is cleared however the update ends, also on failure or cancellation.
    override suspend fun invoke(scope: CoroutineScope) = try { update() } finally { WallpaperEngineDelegate.running = false }

    suspend fun update() {
        val config = Config(delegate.service, delegate.width, delegate.height)
        // Reusing an existing wallpaper keeps bubble positions across updates; the entries must be
        // loaded before updateBubbles, which reads config.portfolioEntries.
        val bubbleWallpaper = (delegate.bubbleWallpaper ?: Wallpaper(delegate.service, config, delegate.width.toFloat(), delegate.height.toFloat())).apply {
            config.loadPortfolioEntries(delegate.service)

            updateBubbles(delegate.client, config)

            background = BackgroundRenderer(config, delegate.service.resources, width.toInt(), height.toInt())

            updatePortfolioGraph(delegate.service, config)
        }

        // Helpers are swapped on the handler's thread, where the old power monitor is unregistered
        // and the old motion detector stopped before replacements are made; privacyDisplay 1 and
        // privacyGesture 0 leave their helper null.
        delegate.handler.post {
            delegate.powerSaveMonitor?.unregister(delegate.service)
            delegate.motionDetector?.stop()

            delegate.keyguardState = if(config.privacyDisplay != 1)
                KeyguardState(delegate.service, privacyDisplay = config.privacyDisplay)
            else
                null

            delegate.motionDetector = if(config.privacyGesture != 0)
                MotionDetector(delegate.service, delegate.handler, config)
            else
                null

            delegate.tapGestureDetector = if(config.doubleTapEnabled)
                TapGestureDetector(delegate.service)
            else
                null

            delegate.powerSaveMonitor = if(config.batterySaving)
                PowerSaveMonitor(delegate.service)
            else
                null
        }

        // These assignments run right after post returns, so they can happen before the posted
        // helper swap.
        delegate.config = config
        delegate.bubbleWallpaper = bubbleWallpaper
        delegate.lastUpdateTime = SystemClock.elapsedRealtime()

        SettingsFragment.backgroundChanged = false
    }
}
