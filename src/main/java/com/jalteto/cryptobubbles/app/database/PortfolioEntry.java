/*
 * Holds one portfolio holding: a symbol, the amount held, the total invested and whether it is
 * used in the wallpaper, plus price data attached after loading. The persisted fields are
 * immutable and define equality, hashing and toString. The attached CryptoData and the CryptoData
 * list are left out of all three, so attaching prices changes none of them. getCurrentPrice reads
 * the attached snapshot and falls back to 0.0.
 */
package com.jalteto.cryptobubbles.app.database;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PortfolioEntry implements Serializable {

    /**
     * Null until setCryptoData is called; this is the only field that is not final.
     */
    public CryptoData cryptoData;

    /**
     * The reference is fixed, but the list starts empty and callers can fill it through
     * getCryptoDataList.
     */
    public final List<CryptoData> cryptoDataList;

    public final double amount;

    public final long id;

    public final boolean isUsedInWallpaper;

    public final String symbol;

    public final double totalInvestment;

    // Replaces the arguments whose bits are set in the mask with their default values.
    public PortfolioEntry(long id, String symbol, double amount, double totalInvestment, boolean isUsedInWallpaper, int defaultsMask) {
        // Bit 1 resets id to 0, bit 4 sets amount to 1.0, bit 8 sets totalInvestment to 1.0 and
        // bit 0x10 sets isUsedInWallpaper to false. Bit 2 is not read, so symbol is always taken
        // as passed. For example, mask 0x1C keeps id and symbol but yields amount 1.0,
        // totalInvestment 1.0 and false.
        this((defaultsMask & 1) != 0 ? 0L : id, symbol, (defaultsMask & 4) != 0 ? 1.0 : amount,
                (defaultsMask & 8) != 0 ? 1.0 : totalInvestment, (defaultsMask & 0x10) != 0 ? false : isUsedInWallpaper);
    }

    public final long getId() {
        return this.id;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    /**
     * Returns the same field as getSymbol.
     */
    public final String getCurrencySymbol() {
        return this.symbol;
    }

    public final double getTotalInvestment() {
        return this.totalInvestment;
    }

    public final boolean isUsedInWallpaper() {
        return this.isUsedInWallpaper;
    }

    public final CryptoData getCryptoData() {
        return this.cryptoData;
    }

    public final void setCryptoData(CryptoData cryptoData) {
        this.cryptoData = cryptoData;
    }

    /**
     * Returns 0.0 when no snapshot is attached, so a zero price can mean either a real price of 0
     * or no data yet.
     */
    public final double getCurrentPrice() {
        CryptoData cryptoData = this.cryptoData;
        if (cryptoData != null) {
            return cryptoData.getPrice();
        }
        return 0.0d;
    }

    public final List<CryptoData> getCryptoDataList() {
        return this.cryptoDataList;
    }

    public final double getAmount() {
        return this.amount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortfolioEntry)) {
            return false;
        }
        PortfolioEntry other = (PortfolioEntry) obj;
        return this.id == other.id && Intrinsics.areEqual(this.symbol, other.symbol) && Double.compare(this.amount, other.amount) == 0 && Double.compare(this.totalInvestment, other.totalInvestment) == 0 && this.isUsedInWallpaper == other.isUsedInWallpaper;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        int result = ((int) (id ^ (id >>> 32)) * 31 + (this.symbol != null ? this.symbol.hashCode() : 0)) * 31;
        long amountBits = Double.doubleToLongBits(this.amount);
        long totalInvestmentBits = Double.doubleToLongBits(this.totalInvestment);
        return ((result + (int) (amountBits ^ (amountBits >>> 32))) * 31
                + (int) (totalInvestmentBits ^ (totalInvestmentBits >>> 32))) * 31 + (this.isUsedInWallpaper ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PortfolioEntry(id=");
        builder.append(this.id);
        builder.append(", symbol=");
        builder.append(this.symbol);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", totalInvestment=");
        builder.append(this.totalInvestment);
        builder.append(", isUsedInWallpaper=");
        builder.append(this.isUsedInWallpaper);
        builder.append(")");
        return builder.toString();
    }

    /**
     * A null symbol fails here through Intrinsics.checkNotNullParameter, and each new entry starts
     * with an empty price list.
     */
    public PortfolioEntry(long id, String symbol, double amount, double totalInvestment, boolean isUsedInWallpaper) {
        if (symbol == null) {
            Intrinsics.checkNotNullParameter(symbol, "symbol");
            throw null;
        }
        this.id = id;
        this.symbol = symbol;
        this.amount = amount;
        this.totalInvestment = totalInvestment;
        this.isUsedInWallpaper = isUsedInWallpaper;
        this.cryptoDataList = new ArrayList<>();
    }
}
