/*
 * Turns a BackgroundColor into a grid cell on each bind: a new oval drawable filled with the
 * preset's colour, the preset's label, the selected state and a click listener carrying the
 * colour. The drawable is rebuilt every time, so a cell reused for an unselected colour never
 * keeps an old ring.
 */
package com.jalteto.cryptobubbles.settings.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.colors.BackgroundColor;
import app.settings.colors.ColorClickListener;
import app.ui.ViewIds;

import kotlin.jvm.functions.Function1;

/**
 * One cell of a colour grid, the root of settings_background_color_item: a round swatch of the
 * preset (ViewIds.color), its name (ViewIds.color_name), and a ring around the swatch while it is
 * the selected one.
 */
public final class ColorItem extends LinearLayout {

  public ColorItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A click hands the colour to onClick (a SelectColorAction in the colour grids).
   */
  public final void bind(BackgroundColor color, Function1 onClick) {
    View swatch = findViewById(ViewIds.color);
    TextView name = findViewById(ViewIds.color_name);
    GradientDrawable circle = new GradientDrawable();
    circle.setShape(GradientDrawable.OVAL);
    circle.setColor(ContextCompat.getColor(getContext(), color.color.colorRes));
    if (color.selected) {
      // The ring is 3 dp rounded to whole pixels, e.g. 8 px at density 2.625 (7.875 rounded),
      // drawn in the label's current text colour.
      circle.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), name.getCurrentTextColor());
    }
    swatch.setBackground(circle);
    name.setText(color.color.labelRes);
    setSelected(color.selected);
    setOnClickListener(new ColorClickListener(this, onClick, color));
  }
}
