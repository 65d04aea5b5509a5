/*
 * Supplies the summary fragment's PortfolioViewModel from a ViewModelProvider scoped to the
 * hosting activity, so it gets the instance that activity holds. requireActivity throws if the
 * fragment is not attached.
 */
package app.portfolio.summary;

import androidx.lifecycle.ViewModelProvider;

import app.portfolio.ui.PortfolioViewModel;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntriesViewModelProvider extends Lambda implements Function0 {
    public final PortfolioSummaryFragment fragment;

    @Override
    public Object invoke() {
        return new ViewModelProvider(this.fragment.requireActivity()).get(PortfolioViewModel.class);
    }

    public EntriesViewModelProvider(PortfolioSummaryFragment portfolioSummaryFragment) {
        super(0);
        this.fragment = portfolioSummaryFragment;
    }
}
