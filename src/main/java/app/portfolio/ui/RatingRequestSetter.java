package app.portfolio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import h.l;
import h.p.c.j_2;

/**
 * Removes the rating row from the adapter, then stores true under rating_request_key.
 */
public final class RatingRequestSetter extends j_2 implements h.p.b.b_2 {
    public final PortfolioAdapter rater;

    @Override
    public Object a(Object o) {
        Context context = (Context) o;
        rater.removeRatingItem();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String requestedKey = context.getString(R.string.rating_request_key);
        // apply() returns at once and writes to disk in the background.
        preferences.edit().putBoolean(requestedKey, true).apply();
        return l.a;
    }

    public RatingRequestSetter(PortfolioAdapter rater) {
        super(1);
        this.rater = rater;
    }
}
