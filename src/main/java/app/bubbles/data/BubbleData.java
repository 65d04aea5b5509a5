/*
 * Builds the immutable title, formatted value string and indicator number shown for one portfolio
 * entry, following the display modes chosen in Config. The constructor takes the entry's symbol as
 * the title and asks the nested Factory for the value string and the indicator, so both come from
 * the same entry and config. The Factory's formatValue and computeIndicator each pick a raw number
 * by mode, and both use performanceRatio for the portfolio-performance case. Equality, hashing and
 * the string form cover all three fields.
 */
package app.bubbles.data;

import app.render.config.Config;

import com.jalteto.cryptobubbles.app.database.CryptoData;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;

import core.util.ext.Helpers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BubbleData {
    public static final Factory Factory = new Factory(null);

    /**
     * Signed number for the chosen indicator mode; price changes arrive as percentages while
     * portfolio performance is a ratio, and a missing coin gives 0.00001.
     */
    public final float indicator;
    public final String title;
    public final String value;

    public static final class Factory {

        /**
         * The shown number follows config.bubbleValue, and a missing coin gives 0. Percentage
         * modes are scaled by 100, so a 24h change of 0.05 is formatted as 5.
         */
        public final String formatValue(PortfolioEntry entry, Config config) {
            double rawValue;
            CryptoData coin = entry.getCryptoData();
            if (coin != null) {
                switch (config.bubbleValue) {
                    case PRICE:
                        rawValue = coin.getPrice();
                        break;
                    case PORTFOLIO:
                        rawValue = coin.getPrice() * entry.getAmount();
                        break;
                    case PORTFOLIO_PERFORMANCE:
                        rawValue = 100 * performanceRatio(coin.getPrice(), entry.getAmount(), entry.getTotalInvestment());
                        break;
                    case PRICE_CHANGE_24H:
                        rawValue = 100 * coin.getChange24h();
                        break;
                    case PRICE_CHANGE_7D:
                        rawValue = 100 * coin.getChange7d();
                        break;
                    case PRICE_CHANGE_30D:
                        rawValue = 100 * coin.getChange30d();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                rawValue = 0;
            }
            float value = (float) rawValue;

            // When both the currency and the symbol are BTC, the normal formatting is skipped.
            // Price and holdings print with two decimals and a BTC suffix, so 1.5 becomes 1.50BTC,
            // and every percentage mode prints a dash. String.format uses the default locale, so
            // the decimal separator can differ.
            if (Intrinsics.areEqual(config.currency, "BTC") && Intrinsics.areEqual(entry.getSymbol(), "BTC")) {
                switch (config.bubbleValue) {
                    case PRICE:
                        //fall through
                    case PORTFOLIO:
                        String pattern = "%.2fBTC";
                        Object[] args = {Float.valueOf(value)};
                        String format = String.format(pattern, Arrays.copyOf(args, args.length));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                        return format;
                    default:
                        return "-";
                }
            }

            // Money modes go through Helpers.formatMoney with the config currency, which must be
            // non-null here; every other mode is formatted as a percentage.
            switch (config.bubbleValue) {
                case PRICE:
                    //fall through
                case PORTFOLIO: {
                    String currency = config.currency;
                    if (currency == null) {
                        Intrinsics.checkNotNullParameter(currency, "currency");
                        throw null;
                    }
                    return Helpers.formatMoney(value, currency);
                }
                default:
                    return Helpers.formatPercent((double) value);
            }
        }

        /**
         * The indicator follows config.bubbleIndicator, not bubbleValue. Price changes are scaled by
         * 100, but PORTFOLIO_PERFORMANCE stays a plain ratio (0.2, not 20), so the two kinds
         * differ in scale by 100.
         */
        public final float computeIndicator(PortfolioEntry entry, Config config) {
            double indicator;
            CryptoData coin = entry.getCryptoData();
            if (coin != null) {
                // Only four modes have a case; any other value of bubbleIndicator throws
                // NoWhenBranchMatchedException.
                switch (config.bubbleIndicator) {
                    case PRICE_CHANGE_24H:
                        indicator = coin.getChange24h() * 100;
                        break;
                    case PRICE_CHANGE_7D:
                        indicator = coin.getChange7d() * 100;
                        break;
                    case PRICE_CHANGE_30D:
                        indicator = coin.getChange30d() * 100;
                        break;
                    case PORTFOLIO_PERFORMANCE:
                        indicator = performanceRatio(coin.getPrice(), entry.getAmount(), entry.getTotalInvestment());
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                // With no coin data the indicator is a tiny positive number rather than zero.
                indicator = 0.00001D;
            }
            return (float) indicator;
        }

        /**
         * Returns the current holding value over the money put in, minus one. Example: price 120,
         * amount 2 and invested 200 give 240 / 200 - 1 = 0.2, a 20% gain; a loss gives a negative
         * ratio, down to -1 at price 0. A zero investment returns 0 instead of dividing, which
         * with doubles would give infinity or NaN.
         */
        public final double performanceRatio(double price, double amount, double priceBought) {
            if (priceBought == 0.0) {
                return 0.0;
            }
            return (price * amount / priceBought) - 1;
        }

        public Factory(DefaultConstructorMarker marker) {
        }

    }

    public BubbleData(PortfolioEntry entry, Config config) {
        if (entry == null) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            throw null;
        }
        if (config == null) {
            Intrinsics.checkNotNullParameter(config, "config");
            throw null;
        }
        String title = entry.getSymbol();
        // The value and the indicator are computed before the title is checked, so a null symbol
        // fails only after both Factory calls have run.
        String value = Factory.formatValue(entry, config);
        float indicator = Factory.computeIndicator(entry, config);
        if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        } else if (value != null) {
            this.title = title;
            this.value = value;
            this.indicator = indicator;
        } else {
            Intrinsics.checkNotNullParameter(value, "value1");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BubbleData)) {
            return false;
        }
        BubbleData bubbleData = (BubbleData) obj;
        // Float.compare treats NaN as equal to itself and treats 0.0 and -0.0 as different, which
        // matches the bit-based hash in hashCode.
        if (!Intrinsics.areEqual(this.title, bubbleData.title) ||
                !Intrinsics.areEqual(this.value, bubbleData.value) ||
        Float.compare(this.indicator, bubbleData.indicator) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String title = this.title;
        int valueHash = 0;
        int hashCode = 31 * (title != null ? title.hashCode() : 0);
        String value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        // Combines as (31 * title hash + value hash) * 31 + indicator bits, with null strings
        // hashing to 0, so equal objects always get equal hashes.
        return Float.floatToIntBits(this.indicator) + ((hashCode + valueHash) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BubbleData(title=");
        sb.append(this.title);
        // The value field is labelled value1 in this output.
        sb.append(", value1=");
        sb.append(this.value);
        sb.append(", indicator=");
        sb.append(this.indicator);
        sb.append(")");
        return sb.toString();
    }
}
