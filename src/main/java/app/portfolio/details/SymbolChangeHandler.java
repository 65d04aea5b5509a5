/*
 * Stores each non-null string it receives as the view model's symbolData value and leaves the
 * accepted symbol field untouched. A null value makes the Kotlin parameter check throw, so null
 * never reaches the LiveData.
 */
package app.portfolio.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SymbolChangeHandler extends Lambda implements Function1 {
    public final PortfolioDetailFragment detailsFragment;

    @Override
    public Object invoke(Object value) {
        String symbol = (String) value;
        if (symbol != null) {
            this.detailsFragment.getDetailsVM().getSymbolData().setValue(symbol);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(symbol, "it");
        throw null;
    }

    public SymbolChangeHandler(PortfolioDetailFragment fragment) {
        super(1);
        this.detailsFragment = fragment;
    }
}
