/*
 * Callback that makes the clicked color the only selected one in ColorAdapter's list, then asks
 * the adapter to redraw the previously selected position and the clicked position.
 */
package app.settings.colors;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;

public final class SelectColorAction extends Lambda implements kotlin.jvm.functions.Function1 {

  public final ColorAdapter adapter;
  public final int position;

  public SelectColorAction(ColorAdapter colorAdapter, int position) {
    super(1);
    this.adapter = colorAdapter;
    this.position = position;
  }

  // Moves the selection to the clicked color and refreshes the old and new items
  @Override
  public Object invoke(Object clicked) {
    BackgroundColor backgroundColor = (BackgroundColor) clicked;
    if (backgroundColor == null) {
      Intrinsics.checkNotNullParameter(backgroundColor, "it");
      throw null;
    }
    Iterator<BackgroundColor> it = ColorAdapter.getColors(this.adapter).iterator();
    // Ends as the index of the first selected entry, or -1 when none is selected; for example,
    // with index 2 selected the loop stops at 2.
    int previousIndex = 0;
    while (true) {
      if (!it.hasNext()) {
        previousIndex = -1;
        break;
      } else if (it.next().selected) {
        break;
      } else {
        previousIndex++;
      }
    }
    for (BackgroundColor color : ColorAdapter.getColors(this.adapter)) {
      color.selected = false;
    }
    // Set after the clearing loop, which would otherwise unset it too, since it is part of that
    // list.
    backgroundColor.selected = true;
    this.adapter.notifyItemChanged(previousIndex);
    this.adapter.notifyItemChanged(this.position);
    return Unit.INSTANCE;
  }
}
