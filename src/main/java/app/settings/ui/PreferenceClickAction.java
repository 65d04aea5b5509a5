package app.settings.ui;

import android.content.Context;

import f.b.k.w;

import h.l;
import h.p.c.j_2;

// Click actions of the settings fragment: 0 opens the API provider, 1 the privacy policy, 2 the store page.
public final class PreferenceClickAction extends j_2 implements h.p.b.b_2 {
    public final int id;
    public final Object target;

    /**
     * Every case ignores the clicked preference and returns the same value.
     */
    @Override
    public final Object a(Object preference) {
        switch (id) {
            case 0: {
                Context context = ((SettingsFragment) target).getContext();
                // Without a context or an activity the click does nothing.
                if (context != null) {
                    String uri = context.getString(com.jalteto.wallpaper.cryptobubbles.free.R.string.api_provider_uri);
                    w.c(context, uri);
                }
                return l.a;
            }
            case 1: {
                Context context = ((SettingsFragment) target).getContext();
                if (context != null) {
                    w.c(context);
                }
                return l.a;
            }
            case 2: {
                f.m.d.d_2 activity = ((SettingsFragment) target).getActivity();
                if (activity != null) {
                    w.b(activity, "com.example.wallpaper.cryptobubbles.free");
                }
                return l.a;
            }
            default:
                // Any id other than 0, 1 or 2 raises a NullPointerException.
                throw null;
        }
    }

    public PreferenceClickAction(int id, Object target) {
        super(1);
        this.id = id;
        this.target = target;
    }
}
