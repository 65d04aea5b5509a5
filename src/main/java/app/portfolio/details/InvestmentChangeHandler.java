/*
 * Writes a number it receives into the detail view model's investment LiveData. Any Number subtype
 * is converted to a double first, and a value that is not a Number fails at the cast.
 */
package app.portfolio.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InvestmentChangeHandler extends Lambda implements Function1 {
    public final PortfolioDetailFragment detailsFragment;

    @Override
    public Object invoke(Object value) {
        double investment = ((Number) value).doubleValue();
        this.detailsFragment.getDetailsVM().getInvestmentData().setValue(Double.valueOf(investment));
        return Unit.INSTANCE;
    }

    public InvestmentChangeHandler(PortfolioDetailFragment fragment) {
        super(1);
        this.detailsFragment = fragment;
    }
}
