/*
 * Sends the user back by calling navigateUp on the detail fragment it was built with, whichever
 * view was clicked.
 */
package app.portfolio.details;

import android.view.View;

public final class DetailsClickListener implements View.OnClickListener {
    public final PortfolioDetailFragment detailsFragment;

    public DetailsClickListener(PortfolioDetailFragment fragment) {
        this.detailsFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.detailsFragment.navigateUp();
    }
}
