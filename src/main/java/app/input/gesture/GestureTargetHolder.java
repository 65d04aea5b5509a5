package app.input.gesture;

import b.f.b.a.a_2;

/**
 * Only stores the given MotionDetector, fixed after construction.
 */
public final class GestureTargetHolder implements a_2 {

    public final MotionDetector target;

    public GestureTargetHolder(MotionDetector target) {
        this.target = target;
    }
}
