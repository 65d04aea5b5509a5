/*
 * Single click listener class shared by the consent dialog's four controls: an integer mode picks
 * the action, and owner must be a ConsentDialog because every branch casts it. The modes are set
 * when ConsentDialog.onResume wires its views.
 */
package app.consent;

import android.view.View;

import core.util.ext.Helpers;

public final class ConsentClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as Object, but any value other than a ConsentDialog fails with ClassCastException on
     * the first click.
     */
    public final Object owner;

    public ConsentClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    // The mode selects which of the dialog's buttons this listener serves.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Helpers.openPrivacyPolicy(((ConsentDialog) this.owner).requireActivity());
                return;
            case 1:
                ConsentDialog.saveConsentAndDismiss((ConsentDialog) this.owner, ConsentStatus.PERSONALIZED);
                return;
            case 2:
                ConsentDialog.showNonPersonalizedConsent((ConsentDialog) this.owner);
                return;
            case 3:
                ConsentDialog.exitApp((ConsentDialog) this.owner);
                return;
            // Any mode outside 0 to 3 throws NullPointerException when clicked.
            default:
                throw null;
        }
    }
}
