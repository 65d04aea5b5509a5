/*
 * Adapts a single string callback to Android's TextWatcher, forwarding the new text on each change
 * and ignoring the before and after hooks.
 */
package app.bubbles.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangedWatcher implements TextWatcher {
    public final Function1<String, Unit> callback;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // String.valueOf turns a null sequence into the text null, and the callback's return value
        // is discarded.
        this.callback.invoke(String.valueOf(s));
    }

    public TextChangedWatcher(Function1<? super String, ?> onTextChanged) {
        if (onTextChanged == null) {
            Intrinsics.checkNotNullParameter(onTextChanged, "onTextChanged");
            throw null;
        }
        this.callback = (Function1<String, Unit>) onTextChanged;
    }

}
