package app.input.gesture;

import h.p.b.a;
import h.p.c.i_2;

/**
 * Wraps the action as a Runnable; the action's result is not kept.
 */
public final class ActionRunnable implements Runnable {

    public final a action;

    public ActionRunnable(a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        i_2.a(action.invoke(), "invoke(...)");
    }
}
