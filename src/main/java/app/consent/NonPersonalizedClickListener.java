/*
 * Runs one of two actions on click, chosen by the mode passed to the constructor. Mode 0 hands the
 * owning dialog and the non-personalized status to ConsentDialog.saveConsentAndDismiss. Mode 1
 * swaps the visible panel: it shows the consent container and hides the non-personalized one, both
 * found through the dialog's cached view lookup.
 */
package app.consent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewIds;

/**
 * One listener class serves two buttons, chosen by mode. In both modes owner must be a
 * ConsentDialog, or the cast throws ClassCastException.
 */
public final class NonPersonalizedClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            // Store the non-personalized choice
            ConsentDialog.saveConsentAndDismiss((ConsentDialog) this.owner, ConsentStatus.NON_PERSONALIZED);
        } else if (mode == 1) {
            // Go back from the non-personalized view to the main consent view
            ConstraintLayout consentContainer = (ConstraintLayout) ((ConsentDialog) this.owner).findCachedView(ViewIds.consent_container);
            consentContainer.setVisibility(View.VISIBLE);
            ConstraintLayout nonPersonalizedContainer = (ConstraintLayout) ((ConsentDialog) this.owner).findCachedView(ViewIds.consent_nonpersonalized_container);
            // GONE rather than INVISIBLE, so the hidden container also gives up its layout space.
            nonPersonalizedContainer.setVisibility(View.GONE);
        } else {
            // Any mode other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }

    public NonPersonalizedClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
