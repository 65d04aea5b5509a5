/*
 * Adds a cap to the portfolio screen on how many entries can be added. The add button opens the
 * create-entry screen only while the loaded list holds fewer than seven entries, and otherwise
 * shows a long toast with the limit hint. Views are found through a per-fragment id cache that is
 * emptied when the view is destroyed.
 */
package com.jalteto.cryptobubbles.portfolio;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ViewIds;
import app.portfolio.ui.PortfolioFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FreePortfolioFragment extends PortfolioFragment {
    public HashMap _$_findViewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view makes checkNotNullParameter throw, so the click handler is attached only
        // when a view exists.
        if (view != null) {
            super.onViewCreated(view, savedInstanceState);
            ((FloatingActionButton) _$_findCachedViewById(ViewIds.add_entry)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View button) {
                    // The free version allows at most 7 portfolio entries
                    if (FreePortfolioFragment.this.getEntriesVM().getEntries().getValue().size() < 7) {
                        NavHostFragment.findNavController(FreePortfolioFragment.this).navigate(R.id.nav_portfolio_to_details_create, null);
                        return;
                    }
                    Toast.makeText(FreePortfolioFragment.this.requireActivity(), FreePortfolioFragment.this.getString(R.string.portfolio_max_hint), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A stored null reads the same as a miss, so an id absent from the layout is searched
        // again on each call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone there is nothing to search, and null is
            // returned without caching.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a recreated view from being handed views of the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }
}
