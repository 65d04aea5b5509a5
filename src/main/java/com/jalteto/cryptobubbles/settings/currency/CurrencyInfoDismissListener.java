/*
 * Stateless click handler for the currency info dialog's button, shared as one instance; any
 * button press only dismisses the dialog.
 */
package com.jalteto.cryptobubbles.settings.currency;

import android.content.DialogInterface;

public final class CurrencyInfoDismissListener implements android.content.DialogInterface.OnClickListener {
   public static final CurrencyInfoDismissListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      INSTANCE = new CurrencyInfoDismissListener();
   }
}
