/*
 * Answers a double tap by starting the app's activity named packageName + ".main" with the extra
 * to_portfolio set to true. It returns true to consume the event.
 */
package app.input.gesture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final Context context;

    public DoubleTapListener(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        this.context = context;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        final String packageName = context.getPackageName();

        final String className = packageName + ".main";
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK clears the existing
        // task first, so the launched activity starts in a fresh task.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        intent.putExtra("to_portfolio", true);
        androidx.core.content.ContextCompat.startActivity(context, intent, null);
        return true;
    }
}
