package app.portfolio.ui;

import androidx.lifecycle.Observer;

/**
 * Passes each observed value, null included, straight to the callback.
 */
public final class LambdaObserver implements Observer {
    public final h.p.b.b_2 callback;

    public LambdaObserver(h.p.b.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        callback.a(o);
    }
}
