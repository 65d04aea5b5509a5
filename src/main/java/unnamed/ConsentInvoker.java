package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.input.gesture.MotionDetector;

/**
 * Zero-argument callback chosen by mode: 0 enables the MotionDetector owner, 1 stops it.
 */
public final class ConsentInvoker extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;

    @Override
    public final Object invoke() {
        int i = this.mode;
        if (i == 0) {
            ((MotionDetector) this.owner).enabled = true;
            return Unit.INSTANCE;
        } else if (i == 1) {
            MotionDetector.stop((MotionDetector) this.owner);
            return Unit.INSTANCE;
        } else {
            // Other modes throw NullPointerException.
            throw null;
        }
    }

    public ConsentInvoker(int i, Object obj) {
        super(0);
        this.mode = i;
        this.owner = obj;
    }
}
