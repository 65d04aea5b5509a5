/*
 * Wraps a PortfolioItem view as a RecyclerView holder and keeps it as a typed field, so binding
 * code needs no cast from itemView.
 */
package app.portfolio.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteto.cryptobubbles.portfolio.PortfolioItem;

public final class PortfolioViewHolder extends RecyclerView.ViewHolder {
    public final PortfolioItem item;

    public PortfolioViewHolder(PortfolioItem item) {
        super(item);
        this.item = item;
    }

    public final PortfolioItem getItem() {
        return item;
    }
}
