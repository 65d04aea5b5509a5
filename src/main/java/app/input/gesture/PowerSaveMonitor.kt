/*
 * Tracks whether the system battery saver is on. powerSaveMode is read once at construction and
 * read again by a receiver on each power-save change broadcast, until unregister is called.
 */
package app.input.gesture

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

class PowerSaveMonitor(context: Context) {
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    @JvmField
    var powerSaveMode: Boolean = powerManager.isPowerSaveMode

    private val powerSaveReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            powerSaveMode = powerManager.isPowerSaveMode
        }
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(powerSaveReceiver)
    }

    /**
     * Kotlin runs this block after the properties above, in declaration order, so the receiver
     * exists before it is registered.
     */
    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        context.registerReceiver(powerSaveReceiver, intentFilter)
    }
}
