/*
 * Copies a number handed to it into the detail view model's amount LiveData. Any Number subtype is
 * widened to a double first, so an Integer 5 is stored as 5.0.
 */
package app.portfolio.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AmountChangeHandler extends Lambda implements Function1 {
    public final PortfolioDetailFragment detailsFragment;

    @Override
    public Object invoke(Object value) {
        double amount = ((Number) value).doubleValue();
        this.detailsFragment.getDetailsVM().getAmountData().setValue(Double.valueOf(amount));
        return Unit.INSTANCE;
    }

    public AmountChangeHandler(PortfolioDetailFragment fragment) {
        super(1);
        this.detailsFragment = fragment;
    }
}
