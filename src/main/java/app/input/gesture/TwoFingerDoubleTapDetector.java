/*
 * Recognises a two-finger double tap in the raw MotionEvent stream and calls the given callback
 * when one completes. Each DOWN outside the time window starts a new sequence. Lifts of one finger
 * out of two are counted, and the second final UP fires the callback if two such lifts were seen
 * within the window.
 */
package app.input.gesture;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFingerDoubleTapDetector {

    /**
     * The window is the system double-tap timeout plus 100 ms, measured from the first DOWN of the
     * sequence.
     */
    public final int timeoutMs = ViewConfiguration.getDoubleTapTimeout() + 100;

    public boolean upSeen;

    public byte secondaryUps;

    public long lastDownTime;

    public final Function0<Unit> callback;

    public TwoFingerDoubleTapDetector(Function0<Unit> onTwoFingerDoubleTap) {
        if (onTwoFingerDoubleTap == null) {
            Intrinsics.checkNotNullParameter(onTwoFingerDoubleTap, "onTwoFingerDoubleTap");
            throw null;
        }

        this.callback = onTwoFingerDoubleTap;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (lastDownTime == 0 || event.getEventTime() - lastDownTime > timeoutMs) {
                lastDownTime = event.getDownTime();
                upSeen = false;
                secondaryUps = 0;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Two pointers means one of two fingers is lifting. With three or more pointers,
            // setting lastDownTime to 0 makes the next DOWN start over.
            if (event.getPointerCount() == 2) {
                ++secondaryUps;
            } else {
                lastDownTime = 0;
            }
            break;

        case MotionEvent.ACTION_UP:
            if (!upSeen) {
                upSeen = true;

            } else if (secondaryUps == 2 && event.getEventTime() - lastDownTime < timeoutMs) {
                callback.invoke();
                // Zeroing lastDownTime makes the next DOWN reset upSeen and the lift count.
                lastDownTime = 0;
                return true;
            }
            break;
        }

        return false;
    }
}
