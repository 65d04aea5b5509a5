/*
 * List preference for the privacy gesture setting that uses a layout with an info button. When the
 * row is bound, that button opens a non-cancelable dialog explaining the setting, which can only
 * be closed through its OK button via the shared dismiss listener.
 */
package com.jalteto.cryptobubbles.settings.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.jalteto.wallpaper.cryptobubbles.free.R;

public final class PrivacyGesturePreference extends ListPreference {
  public PrivacyGesturePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutResource(R.layout.settings_info);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    View infoButton = holder.findViewById(R.id.preference_info_button);
    // The layout may have no info button, so binding skips the click listener instead of failing.
    if (infoButton != null) {
      infoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyGesturePreference.this.getContext());
          builder.setIcon(R.drawable.ic_info).setTitle(R.string.privacy_gesture).setMessage(R.string.privacy_gesture_info).setCancelable(false).setPositiveButton(R.string.ok, PrivacyGestureInfoDismissListener.INSTANCE);
          builder.create().show();
        }
      });
    }
  }
}
