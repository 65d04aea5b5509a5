/*
 * Keeps the picked image's URI as a string in preference storage and draws it into the row's
 * widget area. setValue persists the string and calls notifyChanged so the list rebinds the row.
 * onBindViewHolder then reads the persisted string back and has Picasso load it, scaled to fill
 * the preview and cropped.
 */
package com.jalteto.cryptobubbles.settings.background;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.squareup.picasso.Picasso;

/**
 * The background image preference: its value is the content URI of the picked image, which the
 * row shows as a small preview (ViewIds.background_preview). A click opens the image picker
 * (SettingsFragment sets that listener); the picked URI comes back through setValue.
 */
public final class BackgroundPreference extends Preference {

  public BackgroundPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The widget layout must contain ViewIds.background_preview as an ImageView, since
    // onBindViewHolder casts it to one.
    setWidgetLayoutResource(R.layout.settings_background_preview);
  }

  /**
   * Stores the image's content URI under this preference's key and shows it.
   */
  public final void setValue(String uri) {
    persistString(uri);
    notifyChanged();
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    ImageView preview = (ImageView) holder.findViewById(ViewIds.background_preview);
    String uri = getPersistedString(null);
    if (uri != null) {
      Picasso.get().load(Uri.parse(uri)).fit().centerCrop().into(preview);
    } else {
      // Clears any image a recycled row may still show when nothing is stored.
      preview.setImageDrawable(null);
    }
  }
}
