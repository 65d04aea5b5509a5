/*
 * Inflates the wallpaper_support_me_fragment layout and wires the toolbar's navigation button to
 * go up one step in the navigation graph. Views are looked up through findCachedView, and the
 * cache is cleared in onDestroyView.
 */
package app.ui.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bubbles.ui.BaseFragment;
import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class SupportMeFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.wallpaper_support_me_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the view with that id is not a MaterialToolbar.
        MaterialToolbar toolbar = (MaterialToolbar) findCachedView(ViewIds.actions);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // navigateUp returns to the destination above this one through the fragment's
                // NavController.
                NavHostFragment.findNavController(SupportMeFragment.this).navigateUp();
            }
        });
    }

    public View findCachedView(int id) {
        return super.findCachedView(id);
    }

    @Override
    public void clearCachedViews() {
        super.clearCachedViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super so that later lookups do not return views from the
        // destroyed layout.
        clearCachedViews();
    }
}
