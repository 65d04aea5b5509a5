package app.portfolio.details;

import android.widget.TextView;

import app.ui.ViewIds;

import com.jalteto.cryptobubbles.portfolio.details.PriceChart;


import kotlin.jvm.internal.Intrinsics;

/**
 * Reinitialises the price chart for the current symbol, then shows the chart and its title only
 * when that symbol is non-empty.
 */
public final class ChartRefreshRunnable implements Runnable {
    public final PortfolioDetailFragment detailsFragment;

    @Override
    public final void run() {
        PriceChart priceChart = (PriceChart) this.detailsFragment.findViewCached(ViewIds.crypto_data);
        Object symbolValue = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(symbolValue, "detailsVM.symbol.v");
        priceChart.initialize((String) symbolValue);
        // The chart and its title are hidden while no symbol is set
        PriceChart priceChart2 = (PriceChart) this.detailsFragment.findViewCached(ViewIds.crypto_data);
        Intrinsics.checkNotNullExpressionValue(priceChart2, "crypto_data");
        Object symbolValue2 = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(symbolValue2, "detailsVM.symbol.v");
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty symbol takes the chart out of the
        // layout instead of leaving a blank gap.
        priceChart2.setVisibility((((String) symbolValue2).length() == 0) ^ true ? 0 : 8);
        TextView textView = (TextView) this.detailsFragment.findViewCached(ViewIds.crypto_data_title);
        Intrinsics.checkNotNullExpressionValue(textView, "crypto_data_title");
        Object symbolValue3 = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(symbolValue3, "detailsVM.symbol.v");
        textView.setVisibility((((String) symbolValue3).length() == 0) ^ true ? 0 : 8);
    }

    public ChartRefreshRunnable(PortfolioDetailFragment fragment) {
        this.detailsFragment = fragment;
    }
}
