/*
 * A Kotlin function of arity 1 that takes a Context, removes the rating-request row from the
 * adapter, then stores true in the default shared preferences under the key named by the
 * rating_request_key string. apply writes the change asynchronously, and the function returns
 * Unit.
 */
package app.portfolio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RatingRequestSetter extends Lambda implements Function1 {
    public final PortfolioAdapter adapter;

    @Override
    public Object invoke(Object o) {
        Context context = (Context) o;
        adapter.removeRatingItem();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String requestedKey = context.getString(R.string.rating_request_key);
        preferences.edit().putBoolean(requestedKey, true).apply();
        return Unit.INSTANCE;
    }

    public RatingRequestSetter(PortfolioAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
