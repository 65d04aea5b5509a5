package app.input.gesture

import android.app.KeyguardManager
import android.content.Context

class KeyguardState(context: Context, privacyDisplay: Int) {
    /**
     * The privacy display mode that WallpaperEngineDelegate.shouldDraw compares with the lock state.
     */
    @JvmField val mode = privacyDisplay

    /**
     * Fetched once, when the object is constructed.
     */
    @JvmField val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
}
