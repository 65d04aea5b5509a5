package app.input.gesture

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import app.render.config.Config
import com.squareup.seismic.ShakeDetector

/**
 * Do something after motion (shake or tap) has been detected
 */
class MotionDetector(context: Context, private val handler: Handler, config: Config) {
    /**
     * Only mode 2 (shake) registers a sensor here. Every other mode leaves the sensor listener
     * idle.
     */
    @JvmField val gestureMode = config.privacyGesture
    private val interval = config.privacyGestureDelay
    @JvmField val twoFingerDoubleTapDetector = TwoFingerDoubleTapDetector { tick(this) }
    val shakeListener: ShakeDetector.Listener = GestureTargetHolder(this)
    private val sensorListener = ShakeDetector(shakeListener)

    private val tickAction: () -> Unit = {
        active = !active
        enabled = !active
    }
    // One Runnable instance, so the delayed action can also be removed
    private val tickRunnable = Runnable { tickAction() }
    private var active = false
    @JvmField var enabled = false

    init {
        when (gestureMode) {
            2 -> {
                // Shake gesture: listen to the accelerometer
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                // Skips registration if a sensor is already attached, so the listener is never
                // registered twice.
                // getDefaultSensor returns null on devices without an accelerometer. In that
                // case nothing is registered and stop() skips the unregister.
                sensorListener.start(sensorManager)
            }
        }

        // Set even when no sensor was registered.
        enabled = true
    }

    fun stop() {
        sensorListener.stop()

        // Drops any pending delayed toggle so it cannot fire after stop.
        handler.removeCallbacks(tickRunnable)
    }

    companion object {
        fun tick(detector: MotionDetector) {
            // With no delay the toggle happens at once. Otherwise input is disabled now and the
            // toggle runs after interval ms on the handler.
            if (detector.interval == 0L) {
                detector.active = !detector.active
                detector.enabled = !detector.active
            } else {
                detector.enabled = false

                detector.handler.postDelayed(detector.tickRunnable, detector.interval)
            }
        }
    }
}
