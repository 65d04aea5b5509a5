package app.input.gesture

import android.app.KeyguardManager
import android.content.Context

class KeyguardState(context: Context, val lockTimeout: Int) {
    /**
     * Fetched once, when the object is constructed.
     */
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
}
