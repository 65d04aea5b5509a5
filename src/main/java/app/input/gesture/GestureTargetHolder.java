package app.input.gesture;

import com.squareup.seismic.ShakeDetector;

/**
 * Hands a heard shake to the given MotionDetector, fixed after construction.
 */
public final class GestureTargetHolder implements ShakeDetector.Listener {

    public final MotionDetector target;

    public GestureTargetHolder(MotionDetector target) {
        this.target = target;
    }

    @Override
    public void hearShake() {
        MotionDetector.Companion.tick(target);
    }
}
