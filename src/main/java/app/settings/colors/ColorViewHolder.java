/*
 * Holds one ColorItem view for a RecyclerView and keeps it typed as ColorItem in item, alongside
 * the itemView given to the superclass.
 */
package app.settings.colors;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteto.cryptobubbles.settings.background.ColorItem;

import kotlin.jvm.internal.Intrinsics;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

  public final ColorItem item;

  public ColorViewHolder(ColorItem colorItem) {
    super(colorItem);
    if (colorItem == null) {
      Intrinsics.checkNotNullParameter(colorItem, "item");
      throw null;
    }
    this.item = colorItem;
  }
}
