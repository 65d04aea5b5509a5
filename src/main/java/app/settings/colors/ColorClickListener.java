/*
 * Click handler for one color cell: it passes its BackgroundColor to the given callback, then
 * plays key-press haptic feedback on the cell's view.
 */
package app.settings.colors;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.jalteto.cryptobubbles.settings.background.ColorItem;

public final class ColorClickListener implements View.OnClickListener {

  public final ColorItem colorItem;
  /**
   * Callback that receives the clicked BackgroundColor; its return value is ignored.
   */
  public final kotlin.jvm.functions.Function1 listener;
  public final BackgroundColor color;

  public ColorClickListener(ColorItem colorItem, kotlin.jvm.functions.Function1 listener, BackgroundColor backgroundColor) {
    this.colorItem = colorItem;
    this.listener = listener;
    this.color = backgroundColor;
  }

  @Override
  public final void onClick(View view) {
    // The listener runs before the haptic feedback, so if it throws there is no feedback.
    this.listener.invoke(this.color);
    this.colorItem.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
  }
}
