/*
 * Refreshes the detail screen's price chart from the view model's current symbol. It first
 * initializes the chart with that symbol, then shows or hides both the chart and its title
 * depending on whether the symbol is empty. Each read of the symbol goes back to the same
 * LiveData, and the Kotlin null check throws if it holds no value.
 */
package app.portfolio.details;

import android.view.View;
import android.widget.TextView;

import app.ui.ViewIds;

import com.jalteto.cryptobubbles.portfolio.details.PriceChart;


import kotlin.jvm.internal.Intrinsics;

public final class ChartRefreshRunnable implements Runnable {
    public final PortfolioDetailFragment detailsFragment;

    @Override
    public final void run() {
        PriceChart priceChart = (PriceChart) this.detailsFragment.findViewCached(ViewIds.crypto_data);
        Object symbol = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(symbol, "detailsVM.symbol.v");
        // Initialization runs before the visibility change, so the chart is given the symbol even
        // when it is about to be hidden.
        priceChart.initialize((String) symbol);
        // The chart and its title are hidden while no symbol is set
        PriceChart chartView = (PriceChart) this.detailsFragment.findViewCached(ViewIds.crypto_data);
        Intrinsics.checkNotNullExpressionValue(chartView, "crypto_data");
        Object chartSymbol = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(chartSymbol, "detailsVM.symbol.v");
        // GONE, not INVISIBLE, so an empty symbol takes the chart out of the layout instead of
        // leaving a blank gap.
        chartView.setVisibility((((String) chartSymbol).length() == 0) ^ true ? View.VISIBLE : View.GONE);
        TextView chartTitle = (TextView) this.detailsFragment.findViewCached(ViewIds.crypto_data_title);
        Intrinsics.checkNotNullExpressionValue(chartTitle, "crypto_data_title");
        Object titleSymbol = this.detailsFragment.getDetailsVM().getSymbolData().getValue();
        Intrinsics.checkNotNullExpressionValue(titleSymbol, "detailsVM.symbol.v");
        chartTitle.setVisibility((((String) titleSymbol).length() == 0) ^ true ? View.VISIBLE : View.GONE);
    }

    public ChartRefreshRunnable(PortfolioDetailFragment fragment) {
        this.detailsFragment = fragment;
    }
}
