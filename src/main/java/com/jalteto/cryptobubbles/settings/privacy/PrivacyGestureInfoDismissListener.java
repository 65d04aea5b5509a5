/*
 * Stateless click handler shared as a single instance by the privacy gesture info dialog; any
 * button press just dismisses the dialog.
 */
package com.jalteto.cryptobubbles.settings.privacy;

import android.content.DialogInterface;

public final class PrivacyGestureInfoDismissListener implements android.content.DialogInterface.OnClickListener {
   public static final PrivacyGestureInfoDismissListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      INSTANCE = new PrivacyGestureInfoDismissListener();
   }
}
