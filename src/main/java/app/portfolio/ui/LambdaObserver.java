/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, forwarding each changed value to
 * it and discarding the function's result.
 */
package app.portfolio.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LambdaObserver implements Observer {
    public final Function1 callback;

    public LambdaObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        callback.invoke(o);
    }
}
