package app.render.config

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.settings.colors.BackgroundType
import app.settings.colors.ColorPreset
import app.ui.bubbles.BubbleIndicator
import app.ui.bubbles.BubbleValue
import app.model.period.Period
import com.squareup.picasso.Picasso
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase
import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.app.database.PortfolioEntryRepository
import com.jalteto.wallpaper.cryptobubbles.free.R
import f.b.k.w
import core.util.ext.Helpers
import androidx.preference.PreferenceManager

/**
 * Bubble wallpaper properties
 * @property background Background bitmap
 * @property fps Frame per seconds that wallpaper will try to render
 * @property updateInterval Interval to update the market data
 * @property batterySaving Battery saving option
 * @property currency Currency the prices are shown in
 * @property bubbleValue Value to show inside bubble
 * @property backgroundType Background type
 * @property backgroundColor Background colour
 * @property portfolioGraph Portfolio graph style
 */
class Config(context: Context, screenWidth: Int, screenHeight: Int) {
    /**
     * Background bitmap
     */
    @JvmField
    var background: Bitmap? = null

    /**
     * Frame per seconds that wallpaper will try to render
     */
    val fps: Int

    /**
     * Interval to update the market data
     */
    @JvmField
    val updateInterval: Int

    /**
     * Battery saving option
     */
    val batterySaving: Boolean
    /**
     * Currency the prices are shown in
     */
    @JvmField
    val currency: String

    /**
     * Change that sizes and colours each bubble
     */
    @JvmField
    val bubbleIndicator: BubbleIndicator

    /**
     * Value to show inside bubble
     */
    @JvmField
    val bubbleValue: BubbleValue

    /**
     * Background type
     */
    val backgroundType: BackgroundType

    /**
     * Background colour
     */
    @JvmField
    val backgroundColor: ColorPreset

    /**
     * Portfolio graph style
     */
    val portfolioGraph: ColorPreset?

    val portfolioGraphDataset: Period?

    @JvmField
    val updateTime: Long

    /**
     * Privacy gesture: 0 off, 1 two-finger double tap, 2 shake
     */
    val privacyGesture: Int
    val privacyGestureDelay: Long
    val privacyDisplay: Int

    /**
     * Double tap gesture to turn off screen
     */
    val doubleTapEnabled: Boolean

    /**
     * Portfolio entries
     */
    val portfolioEntries: MutableList<PortfolioEntry> = mutableListOf()

    init {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

        // Any failure while reading or decoding the picture, including the center-inside conflict
        // below, leaves background null so the wallpaper still starts without an image.
        background = try {
            // Decode bitmap at screen resolution
            val backgroundUri = sharedPref.getString(context.getString(R.string.background_key), null)
            backgroundUri?.let {
                val request = Picasso.get().load(Uri.parse(backgroundUri))
                request.resize(screenWidth, screenHeight)
                // Center crop, centered (gravity 17)
                request.centerCrop()
                request.get()
            }
        } catch (e: Exception) {
            Log.i("PIC", "File could not be found", e)
            null
        }

        // These settings are stored as strings, so they are parsed here. A stored value that is
        // not a number throws out of the constructor, because only the background step is wrapped
        // in try.
        fps = (sharedPref.getString(context.getString(R.string.fps_key), null)
            ?: context.getString(R.string.fps_default)).toInt()
        updateInterval = (sharedPref.getString(context.getString(R.string.update_interval_key), null)
            ?: context.getString(R.string.update_interval_default)).toInt()
        // toBoolean is true only for "true" in any letter case. Every other default string gives
        // false.
        batterySaving = sharedPref.getBoolean(context.getString(R.string.battery_saving_key), context.getString(R.string.battery_saving_default).toBoolean())
        currency = Helpers.currency(context, sharedPref)
        bubbleIndicator = Helpers.bubbleIndicator(context, sharedPref)
        bubbleValue = Helpers.bubbleValue(context, sharedPref)
        backgroundType = Helpers.backgroundType(context, sharedPref)
        backgroundColor = Helpers.backgroundColor(context, sharedPref)
        // A missing key gives null. A stored name that matches no constant makes valueOf throw.
        portfolioGraph = sharedPref.getString(context.getString(R.string.portfolio_graph_key), null)?.let { ColorPreset.valueOf(it) }
        portfolioGraphDataset = sharedPref.getString(context.getString(R.string.portfolio_graph_dataset_key), null)?.let { Period.valueOf(it) }
        updateTime = w.g(context, sharedPref)
        privacyGesture = Helpers.privacyGestureMode(context, sharedPref)
        // Parsed as Long because MotionDetector passes it straight to postDelayed as milliseconds.
        privacyGestureDelay = (sharedPref.getString(context.getString(R.string.privacy_gesture_delay_key), null) ?: context.getString(R.string.privacy_gesture_delay_default)).toLong()
        privacyDisplay = (sharedPref.getString(context.getString(R.string.privacy_display_key), null)
            ?: context.getString(R.string.privacy_display_default)).toInt()
        doubleTapEnabled = sharedPref.getBoolean(context.getString(R.string.settings_double_tap_key), context.getString(R.string.settings_double_tap_default).toBoolean())
    }

    /**
     * Appends without clearing, so calling this twice on one Config lists every stored entry
     * twice.
     */
    suspend fun loadPortfolioEntries(context: Context) {
        val portfolioEntryRepository = PortfolioEntryRepository(CryptoBubblesDatabase.getInstance(context).portfolioEntryDao())

        portfolioEntries.addAll(portfolioEntryRepository.getWallpaperEntries())

        // An empty database falls back to the four default symbols, so the list is never empty
        // after this returns.
        if (portfolioEntries.isEmpty()) {
            portfolioEntries.addAll(defaultPortfolioEntries)
        }
    }

    companion object {
        val defaultPortfolioEntries = listOf(
            PortfolioEntry(symbol = "BTC"),
            PortfolioEntry(symbol = "LTC"),
            PortfolioEntry(symbol = "ETH"),
            PortfolioEntry(symbol = "XMR")
        )
    }
}
