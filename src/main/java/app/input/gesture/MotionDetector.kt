package app.input.gesture

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import app.render.config.Config
import b.f.b.a
import b.f.b.a.a_2

/**
 * Do something after motion (shake or tap) has been detected
 */
class MotionDetector(context: Context, private val handler: Handler, config: Config) {
    /**
     * Only mode 2 (shake) registers a sensor here. Every other mode leaves the sensor listener
     * idle.
     */
    private val sensorType = config.privacyMode
    private val interval = config.privacyGestureDelay
    private val sampler = TwoFingerDoubleTapDetector { tick(this) }
    val sampleListener: a_2 = GestureTargetHolder(this)
    private val sensorListener = a(sampleListener)

    private val tickAction: () -> Unit = {
        active = !active
        enabled = !active
    }
    // One Runnable instance, so the delayed action can also be removed
    private val tickRunnable = Runnable { tickAction() }
    private var active = false
    private var enabled = false

    init {
        when (sensorType) {
            2 -> {
                // Shake gesture: listen to the accelerometer
                val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                // Skips registration if a sensor is already attached, so the listener is never
                // registered twice.
                if (sensorListener.e_3 == null) {
                    sensorListener.e_3 = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    val accelerometer = sensorListener.e_3
                    // getDefaultSensor returns null on devices without an accelerometer. In that
                    // case nothing is registered and stop() skips the unregister.
                    if (accelerometer != null) {
                        sensorListener.d = sensorManager
                        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST)
                    }
                }
            }
        }

        // Set even when no sensor was registered.
        enabled = true
    }

    fun stop() {
        val accelerometer = sensorListener.e_3
        if (accelerometer != null) {
            sensorListener.d.unregisterListener(sensorListener, accelerometer)
            sensorListener.d = null
            sensorListener.e_3 = null
        }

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
