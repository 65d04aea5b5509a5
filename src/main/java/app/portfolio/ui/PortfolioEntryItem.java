/*
 * One row of the portfolio list: either a stored entry or, with isRatingRequest set, the
 * rating-request row, which the fragment's swipe handler recognizes by its null entry. Equality
 * and hashing cover both fields.
 */
package app.portfolio.ui;

import com.jalteto.cryptobubbles.app.database.PortfolioEntry;

import kotlin.jvm.internal.Intrinsics;

public final class PortfolioEntryItem {
    public final PortfolioEntry entry;
    public final boolean isRatingRequest;

    public PortfolioEntryItem(PortfolioEntry entry, boolean isRatingRequest) {
        this.entry = entry;
        this.isRatingRequest = isRatingRequest;
    }

    public final PortfolioEntry getEntry() {
        return entry;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PortfolioEntryItem) {
                PortfolioEntryItem other = (PortfolioEntryItem) o;
                // A null entry equals only another null entry, so two rating rows with the same
                // flag compare equal.
                if (Intrinsics.areEqual(entry, other.entry) && isRatingRequest == other.isRatingRequest) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PortfolioEntry entry = this.entry;
        int result = (entry != null ? entry.hashCode() : 0) * 31;
        int ratingFlag = this.isRatingRequest ? 1 : 0;
        // Adds 1 when the flag is set and 0 otherwise; for example, entry hash 5 with the flag set
        // gives 5*31+1 = 156.
        return result + (ratingFlag != 0 ? 1 : ratingFlag);
    }

    @Override
    public String toString() {
        return new StringBuilder("PortfolioEntryItem(entry=").append(entry).append(", isRatingRequest=").append(isRatingRequest)
                .append(")").toString();
    }
}
