/*
 * Settings screen that inflates the wallpaper layout and, on every resume, wires up three buttons.
 * One launches the system live-wallpaper chooser for this app's WallpaperService, one opens a URL
 * through ClickHandler, and one navigates to the support screen. Views are found through a lazily
 * built id-to-view cache, which is emptied when the view hierarchy is destroyed.
 */
package app.wallpaper.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.jalteto.cryptobubbles.wallpaper.WallpaperService;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.button.MaterialButton;

import androidx.navigation.fragment.NavHostFragment;
import core.util.ext.Helpers;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ViewIds;

import java.util.HashMap;

public class WallpaperFragment extends Fragment {
    public HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.wallpaper_fragment, container, false);
    }

    public static final void access$openWallpaperChooser(WallpaperFragment fragment) {
        fragment.openWallpaperChooser();
    }

    /**
     * Checks the cache first, then the current root view, and stores what it finds. It returns
     * null when the fragment has no view. A null result from findViewById is stored too but reads
     * back as a miss, so the next call searches the hierarchy again.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final void openWallpaperChooser() {
        // Asks the system to show the live wallpaper preview with this app's WallpaperService
        // preselected through the component extra. startActivity throws ActivityNotFoundException
        // if no activity handles the action.
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(requireActivity(), WallpaperService.class));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops the cache from handing out views from the old
        // hierarchy once onCreateView builds a new one.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set again on every resume, replacing the previous ones. A missing button
        // makes the not-null check throw.
        MaterialButton enableWallpaper = (MaterialButton) findCachedViewById(ViewIds.enable_wallpaper);
        Intrinsics.checkNotNullExpressionValue(enableWallpaper, "enable_wallpaper");
        Helpers.setDebouncedClickListener(enableWallpaper, new ClickHandler(0, this));
        AppCompatButton followMeTwitter = (AppCompatButton) findCachedViewById(ViewIds.follow_me_twitter);
        Intrinsics.checkNotNullExpressionValue(followMeTwitter, "follow_me_twitter");
        Helpers.setDebouncedClickListener(followMeTwitter, new ClickHandler(1, this));
        // A plain click listener, not debounced, that follows the navigation action from this
        // screen to the support screen.
        findCachedViewById(ViewIds.support_this_app).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.nav_wallpaper_to_support_open));
    }
}
