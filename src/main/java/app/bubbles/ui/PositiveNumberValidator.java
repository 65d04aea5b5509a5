/*
 * Validates a text field as a positive number, either setting one of three error messages on the
 * TextInputLayout or clearing it and passing the parsed double to onValid. onDone runs once at the
 * end of every path.
 */
package app.bubbles.ui;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositiveNumberValidator extends Lambda implements Function1 {
    public final TextInputLayout layout;
    public final Function0 onDone;
    public final Function1 onValid;

    public PositiveNumberValidator(TextInputLayout layout,
                                   Function0 onDone,
                                   Function1 onValid) {
        super(1);
        this.layout = layout;
        this.onDone = onDone;
        this.onValid = onValid;
    }

    @Override
    public Object invoke(Object o) {
        this.invoke((String)(o));
        return Unit.INSTANCE;
    }

    public final void invoke(String text) {
        if (text != null && text.length() != 0) {
            double value;
            try {
                // A parse failure such as abc shows the number error and returns early after its
                // own onDone call.
                value = Double.parseDouble(text);
            } catch (Exception e) {
                this.layout.setError((CharSequence)this.layout.getContext().getString(R.string.validation_number));
                this.onDone.invoke();
                return;
            }
            // Written as not greater than zero so that zero, negatives and NaN all get the
            // positive-number error, while 1e3 passes as 1000 and Infinity is accepted.
            if (!(value > 0.0F)) {
                this.layout.setError((CharSequence)this.layout.getContext().getString(R.string.validation_positive));
            } else {
                this.layout.setError((CharSequence)null);
                this.onValid.invoke(value);
            }
        } else {
            this.layout.setError((CharSequence)this.layout.getContext().getString(R.string.validation_empty));
        }

        this.onDone.invoke();
    }
}
