/*
 * Immutable record of one price snapshot for a symbol quoted in a currency. It holds the price,
 * its 24-hour, 7-day and 30-day changes, and the time it was taken in epoch milliseconds. The DAO
 * builds instances from crypto_data rows. Instances compare field by field and can be converted to
 * a local date-time in the device's zone.
 */
package com.jalteto.cryptobubbles.app.database;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.io.Serializable;

public final class CryptoData implements Serializable {

    public final double change24h;

    public final double change7d;

    public final double change30d;

    public final String currency;

    /**
     * Row id; the insert statement treats 0 as a request for the database to assign one.
     */
    public final long id;
    public final double price;

    public final String symbol;

    /**
     * Epoch milliseconds, as toLocalDateTime reads it through Instant.ofEpochMilli.
     */
    public final long timestamp;

    public CryptoData(long id, String symbol, String currency, double price, double change24h, double change7d, double change30d, long timestamp) {
        // A null symbol or currency fails here with the exception from
        // Intrinsics.checkNotNullParameter, so a built instance always holds both strings.
        if (symbol == null) {
            Intrinsics.checkNotNullParameter(symbol, "symbol");
            throw null;
        }
        if (currency == null) {
            Intrinsics.checkNotNullParameter(currency, "currency");
            throw null;
        }
        this.id = id;
        this.symbol = symbol;
        this.currency = currency;
        this.price = price;
        this.change24h = change24h;
        this.change7d = change7d;
        this.change30d = change30d;
        this.timestamp = timestamp;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CryptoData)) {
            return false;
        }
        CryptoData other = (CryptoData) obj;
        // All eight fields take part. Doubles go through Double.compare, so two NaN prices count
        // as equal while 0.0 and -0.0 do not.
        return this.id == other.id && Intrinsics.areEqual(this.symbol, other.symbol)
                && Intrinsics.areEqual(this.currency, other.currency)
                && Double.compare(this.price, other.price) == 0
                && Double.compare(this.change24h, other.change24h) == 0
                && Double.compare(this.change7d, other.change7d) == 0
                && Double.compare(this.change30d, other.change30d) == 0
                && this.timestamp == other.timestamp;
    }

    public final double getChange24h() {
        return this.change24h;
    }

    public final double getChange7d() {
        return this.change7d;
    }

    public final double getChange30d() {
        return this.change30d;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Each long is folded to an int by XOR of its high and low halves, so id 5 gives 5, and
        // each step multiplies the running result by 31. Doubles are folded the same way through
        // their bit patterns, which matches the Double.compare used in equals.
        int result = ((int) (id ^ (id >>> 32)) * 31 + (this.symbol != null ? this.symbol.hashCode() : 0)) * 31;
        result = (result + (this.currency != null ? this.currency.hashCode() : 0)) * 31;
        long priceBits = Double.doubleToLongBits(this.price);
        long change24hBits = Double.doubleToLongBits(this.change24h);
        long change7dBits = Double.doubleToLongBits(this.change7d);
        long change30dBits = Double.doubleToLongBits(this.change30d);
        long timestamp = this.timestamp;
        return ((((result + (int) (priceBits ^ (priceBits >>> 32))) * 31
                + (int) (change24hBits ^ (change24hBits >>> 32))) * 31
                + (int) (change7dBits ^ (change7dBits >>> 32))) * 31
                + (int) (change30dBits ^ (change30dBits >>> 32))) * 31 + (int) (timestamp ^ (timestamp >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CryptoData(id=");
        builder.append(this.id);
        builder.append(", symbol=");
        builder.append(this.symbol);
        builder.append(", currency=");
        builder.append(this.currency);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", change24h=");
        builder.append(this.change24h);
        builder.append(", change7d=");
        builder.append(this.change7d);
        builder.append(", change30d=");
        builder.append(this.change30d);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(")");
        return builder.toString();
    }

    public final LocalDateTime toLocalDateTime() {
        // Uses the device's current default zone, so the same timestamp gives different wall times
        // in different zones. Timestamp 0 gives 1970-01-01T00:00 only where that zone is UTC.
        LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.timestamp), ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(dateTime, "LocalDateTime.ofInstant(…, ZoneId.systemDefault())");
        return dateTime;
    }
}
