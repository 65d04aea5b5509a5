/*
 * Loads the graph settings into three controls when the view is created and reads them back from
 * those controls on save. The colour grid lists only the accent presets and marks the stored
 * colour, or ORANGE when none is stored. On save, the switch decides between two paths: write
 * colour and dataset together, or remove only the colour and leave any stored dataset in place.
 * Either way, all edits go out through one editor.
 */
package app.settings.colors;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.period.Period;
import app.settings.list.BaseColorFragment;
import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The portfolio graph screen (destination nav_settings_portfolio_graph): whether the wallpaper
 * draws the portfolio graph, its colour (one of the accent presets) and its dataset (7 or 30
 * days). The toolbar's save item stores the colour under portfolio_graph_key and the Period under
 * portfolio_graph_dataset_key, or removes the colour when the graph is switched off (no colour
 * means no graph); back leaves without storing.
 */
public final class PortfolioGraphFragment extends BaseColorFragment {
  public final List<BackgroundColor> colors = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.settings_portfolio_graph, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SharedPreferences preferences = getPreferences();
    String stored = preferences.getString(getString(R.string.portfolio_graph_key), null);
    // Orange and 7 days are what the wallpaper draws when no colour or dataset is given.
    String selected = stored != null ? stored : ColorPreset.ORANGE.name();
    // Cleared because the view can be created again for the same fragment, which would otherwise
    // list each accent twice.
    this.colors.clear();
    for (ColorPreset preset : ColorPreset.values()) {
      if (preset.accent) {
        this.colors.add(new BackgroundColor(preset, preset.name().equals(selected)));
      }
    }
    ((RecyclerView) view.findViewById(ViewIds.color_grid)).setAdapter(new ColorAdapter(this.colors));
    ((CompoundButton) view.findViewById(ViewIds.activate_portfolio_graph)).setChecked(stored != null);
    // Every value except DAYS_30's name, unknown ones included, checks the 7-day button.
    String dataset = preferences.getString(getString(R.string.portfolio_graph_dataset_key), Period.DAYS_7.name());
    ((RadioGroup) view.findViewById(ViewIds.portfolio_graph_dataset)).check(Period.DAYS_30.name().equals(dataset)
        ? ViewIds.portfolio_graph_dataset_30d : ViewIds.portfolio_graph_dataset_7d);
  }

  @Override
  public void applyPreferences() {
    SharedPreferences.Editor editor = getPreferences().edit();
    if (((CompoundButton) findCachedView(ViewIds.activate_portfolio_graph)).isChecked()) {
      for (BackgroundColor color : this.colors) {
        if (color.selected) {
          editor.putString(getString(R.string.portfolio_graph_key), color.color.name());
        }
      }
      // getCheckedRadioButtonId gives -1 when nothing is checked, and that, like any id other than
      // the 30-day one, becomes DAYS_7.
      int checked = ((RadioGroup) findCachedView(ViewIds.portfolio_graph_dataset)).getCheckedRadioButtonId();
      Period period = checked == ViewIds.portfolio_graph_dataset_30d ? Period.DAYS_30 : Period.DAYS_7;
      editor.putString(getString(R.string.portfolio_graph_dataset_key), period.name());
    } else {
      // Only the colour is removed; the dataset stays stored and is shown again when the graph is
      // switched back on.
      editor.remove(getString(R.string.portfolio_graph_key));
    }
    // A single apply for all edits, so the colour and the dataset change together.
    editor.apply();
  }
}
