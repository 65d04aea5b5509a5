package app.settings.colors;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteto.cryptobubbles.settings.background.ColorItem;

import h.p.c.i_2;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

  public final ColorItem item;

  public ColorViewHolder(ColorItem colorItem) {
    // Java requires super first, so the item reaches the base holder before the null check runs.
    super(colorItem);
    if (colorItem == null) {
      i_2.a("item");
      throw null;
    }
    this.item = colorItem;
  }
}
