/*
 * Drives the two validators against a real TextInputLayout and records three outcomes: the
 * layout's error text, the values handed to the success callback (collected in valid), and how
 * often the other callback runs (counted in done). Each test builds a validator, invokes it with a
 * series of strings and compares all three.
 */
package app.bubbles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The details screen's input rules: the coin field must not be empty, amounts must be numbers above zero. */
@RunWith(RobolectricTestRunner.class)
public class TextValidatorsTest {
    /**
     * The layout is built on a context wrapped in the app theme because Material widgets read
     * their styling from the theme when constructed.
     */
    final TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    final List<Object> valid = new ArrayList<>();
    int done;

    /**
     * Returns the layout's error as a String, or null when none is set, so it compares directly
     * with resource strings.
     */
    String error() {
        return layout.getError() == null ? null : layout.getError().toString();
    }

    String string(int id) {
        return layout.getContext().getString(id);
    }

    @Test
    public void emptyTextValidatorRejectsOnlyEmptyText() {
        EmptyTextValidator validator = new EmptyTextValidator(layout, () -> { done++; return Unit.INSTANCE; },
                text -> { valid.add(text); return Unit.INSTANCE; });
        validator.invoke("");
        assertEquals(string(R.string.validation_empty), error());
        validator.invoke("et");
        assertNull(error());
        assertEquals(List.of("et"), valid);
        // done counts every invocation, rejected or accepted, while valid holds only the accepted
        // text.
        assertEquals(2, done);
    }

    @Test
    public void positiveNumberValidatorNamesEachFault() {
        PositiveNumberValidator validator = new PositiveNumberValidator(layout, () -> { done++; return Unit.INSTANCE; },
                value -> { valid.add(value); return Unit.INSTANCE; });
        // Each row pairs an input with the error it must leave, where null means accepted. "NaN"
        // is read as a number, yet it fails the check for being above zero, so it gets the
        // positive error rather than the number one.
        String[][] cases = {{"", string(R.string.validation_empty)}, {"abc", string(R.string.validation_number)},
                {"0", string(R.string.validation_positive)}, {"NaN", string(R.string.validation_positive)}, {"2.5", null}};
        for (String[] c : cases) {
            validator.invoke(c[0]);
            // c[0] is the assertion message, so a failure names the input that gave the wrong
            // error.
            assertEquals(c[0], c[1], error());
        }
        // Only 2.5 reaches the value callback, already as a number, while done counts all five
        // invocations.
        assertEquals(List.of(2.5), valid);
        assertEquals(5, done);
    }
}
