/*
 * A GestureDetector wired to DoubleTapListener, so a double tap in the events fed to it starts the
 * activity that listener launches.
 */
package app.input.gesture;

import android.content.Context;
import android.view.GestureDetector;

import kotlin.jvm.internal.Intrinsics;

public final class TapGestureDetector extends GestureDetector {

    public TapGestureDetector(Context context) {
        super(requireContext(context), new DoubleTapListener(context));
    }

    /**
     * Runs the null check inside the super call, because nothing may come before super in a
     * constructor.
     */
    private static Context requireContext(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        return context;
    }
}
