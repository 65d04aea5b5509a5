/*
 * Mirrors a compound button's check state into the view model's walletData on each toggle, boxing
 * the boolean before it is stored.
 */
package app.portfolio.details;

import android.widget.CompoundButton;

public final class WalletCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PortfolioDetailFragment detailsFragment;

    public WalletCheckListener(PortfolioDetailFragment fragment) {
        this.detailsFragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.detailsFragment.getDetailsVM().getWalletData().setValue(isChecked);
    }
}
