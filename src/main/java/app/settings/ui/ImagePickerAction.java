/*
 * Preference callback that opens the system document picker for images from the settings screen's
 * activity and returns Unit; the chosen image arrives in that activity's result handling, not
 * here.
 */
package app.settings.ui;

import android.content.Intent;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImagePickerAction extends Lambda implements kotlin.jvm.functions.Function1 {

  public final SettingsFragment fragment;

  public ImagePickerAction(SettingsFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  @Override
  public Object invoke(Object preference) {
    // A null preference is rejected before anything is launched.
    if (preference == null) {
      Intrinsics.checkNotNullParameter(preference, "it");
      throw null;
    }
    // Let the user pick an image document; the result is delivered to the activity with request code 9912
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
    // When the fragment is detached, nothing is launched and the action has no effect.
    if (activity != null) {
      activity.startActivityForResult(intent, 9912);
    }
    return Unit.INSTANCE;
  }
}
