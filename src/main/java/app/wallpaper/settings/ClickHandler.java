/*
 * One Function1 class serves as the click callback for two WallpaperFragment buttons, choosing its
 * behaviour from the action number given at construction. Each call requires a non-null view, acts
 * through the fragment, and returns Unit. The fragment is held as Object and cast to
 * WallpaperFragment when used.
 */
package app.wallpaper.settings;

import android.content.Context;
import android.view.View;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import core.util.ext.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Action 0 opens the live wallpaper chooser, action 1 opens the Twitter page.
public final class ClickHandler extends Lambda implements Function1 {
    public final int action;
    public final Object fragment;

    @Override
    public final Object invoke(Object view) {
        int action = this.action;
        if (action != 0) {
            // Any action other than 0 or 1 throws NullPointerException when invoked.
            if (action != 1) {
                throw null;
            }
            if ((View) view == null) {
                Intrinsics.checkNotNullParameter(view, "it");
                throw null;
            }
            // requireActivity throws IllegalStateException if the fragment is not attached.
            // Otherwise the activity opens the twitter_url string through Helpers.openUrl.
            Context context = ((WallpaperFragment) fragment).requireActivity();
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "$this$toTwitter");
                throw null;
            }
            String url = context.getString(R.string.twitter_url);
            Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.twitter_url)");
            Helpers.openUrl(context, url);
            return Unit.INSTANCE;
        }
        if ((View) view == null) {
            Intrinsics.checkNotNullParameter(view, "it");
            throw null;
        }
        WallpaperFragment.access$openWallpaperChooser((WallpaperFragment) fragment);
        return Unit.INSTANCE;
    }

    public ClickHandler(int action, Object fragment) {
        // Arity 1 for the Kotlin Lambda base, matching the single view argument.
        super(1);
        this.action = action;
        this.fragment = fragment;
    }
}
