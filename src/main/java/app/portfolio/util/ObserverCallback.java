package app.portfolio.util;

import androidx.lifecycle.Observer;

/**
 * Forwards every LiveData value, null included, to the callback unchanged.
 */
public final class ObserverCallback implements Observer {
    public final h.p.b.b_2 callback;

    public ObserverCallback(h.p.b.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        callback.a(o);
    }
}
