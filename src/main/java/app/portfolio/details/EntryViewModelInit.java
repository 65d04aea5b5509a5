/*
 * Builds a PortfolioEntryViewModel from the entry that loadEntryArgument returns for the owning
 * fragment, creating a new view model on each invoke.
 */
package app.portfolio.details;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryViewModelInit extends Lambda implements Function0 {
    public final PortfolioDetailFragment owner;

    @Override
    public Object invoke() {
        return new PortfolioEntryViewModel(PortfolioDetailFragment.loadEntryArgument(this.owner));
    }

    public EntryViewModelInit(PortfolioDetailFragment owner) {
        super(0);
        this.owner = owner;
    }
}
