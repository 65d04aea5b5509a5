package app.settings.ui;

import f.b.k.w;

import h.l;
import h.p.c.j_2;

// Opens the background color screen when the preference is clicked.
public final class BackgroundColorClickAction extends j_2 implements h.p.b.b_2 {
    public final SettingsFragment fragment;

    /**
     * The clicked preference is ignored; the navigation target is fixed.
     */
    @Override
    public Object a(Object preference) {
        w.a(fragment).b(com.jalteto.wallpaper.cryptobubbles.free.R.id.nav_settings_to_background_color_open);
        return l.a;
    }

    /**
     * A new instance is attached on every preference state refresh.
     */
    public BackgroundColorClickAction(SettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
