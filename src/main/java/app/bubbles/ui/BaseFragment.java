/*
 * Caches views found under the fragment's root by id, so repeated lookups skip findViewById. The
 * map is created on first use and emptied after the superclass's onDestroyView. Once a new view
 * tree is created, lookups therefore search it instead of returning views of the old one.
 */
package app.bubbles.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Fragment with a cache of the views it looks up by id; the cache is cleared with the view.
 */
public class BaseFragment extends Fragment {
    private HashMap<Integer, View> viewCache;

    /**
     * Returns null while there is no view. An id that is not found is cached as null and looked
     * up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * The same as clearCachedViews, under the name BaseColorFragment overrides.
     */
    public void clearViewCache() {
        clearCachedViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls clearViewCache, not clearCachedViews, so that a subclass override of it also runs
        // when the view is destroyed.
        clearViewCache();
    }
}
