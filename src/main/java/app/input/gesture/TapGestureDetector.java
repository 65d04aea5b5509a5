package app.input.gesture;

import android.content.Context;
import android.view.GestureDetector;

import h.p.c.i_2;

public final class TapGestureDetector extends GestureDetector {

    public TapGestureDetector(Context context) {
        // The null check runs inside the super call because nothing may precede it.
        super(requireContext(context), new DoubleTapListener(context));
    }

    private static Context requireContext(Context context) {
        if (context == null) {
            i_2.a("context");
            throw null;
        }
        return context;
    }
}
