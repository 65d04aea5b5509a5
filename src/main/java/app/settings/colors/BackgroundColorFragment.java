/*
 * Fills a colour grid from ColorPreset, marks the preset whose name equals the stored string, and
 * writes the marked one back on save. applyPreferences reads the selected flags from the same
 * colors list the adapter was given, not from the views.
 */
package app.settings.colors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.list.BaseColorFragment;
import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The background colour screen (destination nav_settings_background_color): a grid of the colour
 * presets with the stored one selected; the toolbar's save item stores the selected one under
 * background_color_key, back leaves without storing.
 */
public final class BackgroundColorFragment extends BaseColorFragment {
  public final List<BackgroundColor> colors = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.settings_background_color, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With nothing stored, the default resource picks the starting preset; a stored string naming
    // no preset leaves no cell selected.
    String selected = getPreferences().getString(getString(R.string.background_color_key), getString(R.string.background_color_default));
    // Cleared because onViewCreated runs again whenever the view is recreated for this fragment,
    // and would otherwise add every preset a second time.
    this.colors.clear();
    for (ColorPreset preset : ColorPreset.values()) {
      // The placeholders have no colour resource.
      if (preset.colorRes != 0) {
        this.colors.add(new BackgroundColor(preset, preset.name().equals(selected)));
      }
    }
    ((RecyclerView) view.findViewById(ViewIds.color_grid)).setAdapter(new ColorAdapter(this.colors));
  }

  @Override
  public void applyPreferences() {
    for (BackgroundColor color : this.colors) {
      if (color.selected) {
        // The enum name is stored, which Helpers.backgroundColor turns back into the preset with
        // valueOf.
        getPreferences().edit().putString(getString(R.string.background_color_key), color.color.name()).apply();
      }
    }
  }
}
