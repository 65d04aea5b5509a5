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
        int i = this.mode;
        if (i == 0) {
            // Store the non-personalized choice
            ConsentDialog.saveConsentAndDismiss((ConsentDialog) this.owner, ConsentStatus.NON_PERSONALIZED);
        } else if (i == 1) {
            // Go back from the non-personalized view to the main consent view
            ConstraintLayout constraintLayout = (ConstraintLayout) ((ConsentDialog) this.owner).findCachedView(ViewIds.consent_container);
            constraintLayout.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ((ConsentDialog) this.owner).findCachedView(ViewIds.consent_nonpersonalized_container);
            constraintLayout2.setVisibility(View.GONE);
        } else {
            // Any mode other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }

    public NonPersonalizedClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
