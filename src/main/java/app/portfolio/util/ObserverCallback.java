/*
 * Wraps a Kotlin one-argument function as a LiveData Observer that passes each new value to it and
 * ignores the returned result.
 */
package app.portfolio.util;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ObserverCallback implements Observer {
    public final Function1 callback;

    public ObserverCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        callback.invoke(o);
    }
}
