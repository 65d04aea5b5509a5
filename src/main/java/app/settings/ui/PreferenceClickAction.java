/*
 * A single Function1 class that serves several preferences, choosing its behaviour from id.
 * SettingsFragment.setupClickListeners creates one instance per preference with ids 0, 1 and 2,
 * with itself as target. Each branch casts target to SettingsFragment and looks up the context or
 * activity only when clicked. If the fragment is detached and that lookup returns null, the branch
 * does nothing and still returns Unit.
 */
package app.settings.ui;

import android.content.Context;

import core.util.ext.Helpers;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

// Click actions of the settings fragment: 0 opens the API provider, 1 the privacy policy, 2 the store page.
public final class PreferenceClickAction extends Lambda implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final Object target;

    @Override
    public final Object invoke(Object preference) {
        switch (id) {
            case 0: {
                Context context = ((SettingsFragment) target).getContext();
                if (context != null) {
                    // The link comes from a string resource, so changing it needs no code change.
                    String uri = context.getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.api_provider_uri);
                    Helpers.openUrl(context, uri);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = ((SettingsFragment) target).getContext();
                if (context != null) {
                    Helpers.openPrivacyPolicy(context);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.fragment.app.FragmentActivity activity = ((SettingsFragment) target).getActivity();
                if (activity != null) {
                    Helpers.openStorePage(activity, "com.jalteto.wallpaper.cryptobubbles.free");
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }

    public PreferenceClickAction(int id, Object target) {
        super(1);
        this.id = id;
        this.target = target;
    }
}
