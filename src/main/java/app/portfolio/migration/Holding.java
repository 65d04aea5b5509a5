/*
 * Holds one currency position, its currency code plus a mutable amount and investment, with
 * equality, hashing and text output over all three fields.
 */
package app.portfolio.migration;

import kotlin.jvm.internal.Intrinsics;

public final class Holding {
    public final String currency;
    public double amount;
    public double investment;

    public Holding(String currency, double amount, double investment) {
        this.currency = currency;
        this.amount = amount;
        this.investment = investment;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Holding) {
                Holding other = (Holding) o;
                // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
                // hashCode hashing the raw bits; a null currency equals only another null
                // currency.
                if (Intrinsics.areEqual(currency, other.currency) && Double.compare(amount, other.amount) == 0
                        && Double.compare(investment, other.investment) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String currency = this.currency;
        int result = (currency != null ? currency.hashCode() : 0) * 31;
        long amountBits = Double.doubleToLongBits(amount);
        long investmentBits = Double.doubleToLongBits(investment);
        // Each double's 64 bits are folded into an int by XORing the high half into the low half,
        // then chained with the currency hash using the usual multiplier of 31.
        return (result + (int) (amountBits ^ amountBits >>> 32)) * 31
                + (int) (investmentBits ^ investmentBits >>> 32);
    }

    @Override
    public String toString() {
        return new StringBuilder("PortfolioEntry(currency=").append(currency).append(", amount=").append(amount)
                .append(", investment=").append(investment).append(")").toString();
    }
}
