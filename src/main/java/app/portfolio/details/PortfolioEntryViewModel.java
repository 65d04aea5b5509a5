/*
 * Holds the editable fields of one portfolio entry as LiveData seeded from a PortfolioEntry,
 * decides whether the edits may be saved, and turns them back into an entry. Input handlers write
 * into symbolData, amountData, investmentData and walletData. The separate symbol field keeps the
 * accepted symbol and changes only through the constructor or setSymbol, and isValid compares the
 * two. toEntry reuses the original id, so its result describes the same entry.
 */
package app.portfolio.details;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalteto.cryptobubbles.app.database.PortfolioEntry;


import kotlin.jvm.internal.Intrinsics;

public final class PortfolioEntryViewModel extends ViewModel {
    public final long entryId;
    public final MutableLiveData<Double> amountData;
    public final MutableLiveData<Double> investmentData;
    public final MutableLiveData<String> symbolData;
    public final MutableLiveData<Boolean> walletData;
    public String symbol;

    public PortfolioEntryViewModel(PortfolioEntry entry) {
        if (entry != null) {
            this.entryId = entry.getId();
            this.symbolData = new MutableLiveData<>(entry.getSymbol());
            this.amountData = new MutableLiveData<>(Double.valueOf(entry.getAmount()));
            this.investmentData = new MutableLiveData<>(Double.valueOf(entry.getTotalInvestment()));
            this.walletData = new MutableLiveData<>(Boolean.valueOf(entry.isUsedInWallpaper()));
            this.symbol = entry.getSymbol();
        } else {
            // The Kotlin check throws here, so no view model is ever built without an entry.
            Intrinsics.checkNotNullParameter(entry, "entry");
            throw null;
        }
    }

    public final void setSymbol(String symbol) {
        if (symbol == null) {
            Intrinsics.checkNotNullParameter(symbol, "<set-?>");
            throw null;
        }
        this.symbol = symbol;
    }

    public final MutableLiveData<Double> getAmountData() {
        return this.amountData;
    }

    public final MutableLiveData<String> getSymbolData() {
        return this.symbolData;
    }

    public final MutableLiveData<Double> getInvestmentData() {
        return this.investmentData;
    }

    public final MutableLiveData<Boolean> getWalletData() {
        return this.walletData;
    }

    // The entered symbol must match the accepted one and both amounts must be positive
    public final boolean isValid() {
        // An empty accepted symbol fails before any LiveData value is read.
        if (this.symbol.length() <= 0) {
            return false;
        }
        // equals is case-sensitive, so an accepted "BTC" with a typed "btc" is invalid, as is an
        // amount of 0.0 with any investment.
        return ((this.symbol.equals(this.symbolData.getValue()) ^ true) || this.amountData.getValue().doubleValue() <= 0.0d || this.investmentData.getValue().doubleValue() <= 0.0d) ? false : true;
    }

    public final PortfolioEntry toEntry() {
        // Each field is the LiveData's current value at call time, so edits made since
        // construction are included.
        return new PortfolioEntry(this.entryId, this.symbolData.getValue(), this.amountData.getValue().doubleValue(), this.investmentData.getValue().doubleValue(), this.walletData.getValue().booleanValue());
    }
}
