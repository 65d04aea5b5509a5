/*
 * Checks that a text field's input is non-empty and shows or clears an error on the given
 * TextInputLayout. Accepted text is passed to onValid, and onDone is always called afterwards.
 */
package app.bubbles.ui;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyTextValidator extends Lambda implements Function1 {
    public final TextInputLayout layout;
    public final Function0 onDone;
    public final Function1 onValid;

    public EmptyTextValidator(TextInputLayout layout,
                              Function0 onDone,
                              Function1<? super String, Unit> onValid) {
        super(1);
        this.layout = layout;
        this.onDone = onDone;
        this.onValid = onValid;
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((String)p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String text) {
        // Only null and zero-length strings fail; whitespace-only text counts as non-empty and is
        // passed on.
        if (text != null && !(text.length() == 0)) {
            this.layout.setError((CharSequence)null);
            this.onValid.invoke(text);
        } else {
            this.layout.setError((CharSequence)this.layout.getContext().getString(R.string.validation_empty));
        }
        // Runs after both branches, so onDone fires once per check whether or not the text was
        // accepted.
        this.onDone.invoke();
    }
}
