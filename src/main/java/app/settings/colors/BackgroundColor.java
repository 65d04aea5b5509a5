/*
 * Pairs a color preset with a mutable selected flag for one entry of a color list; equals and
 * hashCode use both fields, so flipping the flag changes both results.
 */
package app.settings.colors;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundColor {

  public final ColorPreset color;
  public boolean selected;

  public BackgroundColor(ColorPreset color, boolean selected) {
    // A null color is rejected by Kotlin's parameter check, which throws before any field is set.
    if (color == null) {
      Intrinsics.checkNotNullParameter(color, "color");
      throw null;
    }
    this.color = color;
    this.selected = selected;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof BackgroundColor) {
        BackgroundColor backgroundColor = (BackgroundColor) obj;
        return Intrinsics.areEqual(this.color, backgroundColor.color) && this.selected == backgroundColor.selected;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    ColorPreset colorPreset = this.color;
    // For a color hashing to 5 the result is 31 * 5 + 1 = 156 when selected and 155 otherwise.
    int hashCode = (colorPreset != null ? colorPreset.hashCode() : 0) * 31;
    int selectedHash = this.selected ? 1 : 0;
    return hashCode + selectedHash;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("BackgroundColor(color=");
    builder.append(this.color);
    builder.append(", selected=");
    builder.append(this.selected);
    builder.append(")");
    return builder.toString();
  }
}
