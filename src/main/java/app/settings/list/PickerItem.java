/*
 * Supplies a label string resource and an editable flag for list entries.
 */
package app.settings.list;

public interface PickerItem {

  int getLabelResId();

  boolean isEditable();
}
