/*
 * Runs saveAndClose on the detail fragment for any toolbar menu item clicked and returns its
 * result, which the toolbar reads as whether the click was handled.
 */
package app.portfolio.details;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final PortfolioDetailFragment detailsFragment;

    public MenuItemClickListener(PortfolioDetailFragment fragment) {
        this.detailsFragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return this.detailsFragment.saveAndClose();
    }
}
