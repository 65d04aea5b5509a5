/*
 * Runs the portfolio list screen. It binds the list to a lazily built PortfolioAdapter and wires
 * left-swipe deletion, hiding the add button on scroll, pull-to-refresh and navigation to the
 * create screen. It observes the activity-scoped PortfolioViewModel's loading flag and entry list
 * to drive the spinners and to switch between the list and an empty view. View lookups go through
 * a per-view cache that onDestroyView clears.
 */
package app.portfolio.ui;

import kotlin.LazyKt;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bubbles.ui.IconSwipeCallback;
import app.bubbles.ui.ScrollThresholdListener;
import app.ui.ViewIds;

import com.jalteto.cryptobubbles.app.components.LeakFreeRecyclerView;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.cryptobubbles.portfolio.PortfolioEmpty;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.view.ViewKt;
import androidx.lifecycle.LiveDataKt;
import androidx.navigation.fragment.NavHostFragment;
import core.util.ext.Helpers;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PortfolioFragment extends Fragment {
    /**
     * Maps view ids to the views found for them; it is created on first lookup and emptied when
     * the view hierarchy is destroyed.
     */
    public HashMap viewCache;
    /**
     * Built once per fragment instance, so the same adapter is reused if the view is recreated.
     */
    public final Lazy portfolioAdapter;
    /**
     * Scoped to the host activity, so fragments of the same activity share one PortfolioViewModel.
     */
    public final Lazy entriesVM;

    public static final PortfolioAdapter getPortfolioAdapter(PortfolioFragment fragment) {
        return (PortfolioAdapter) fragment.portfolioAdapter.getValue();
    }

    public static final void showAddEntry(PortfolioFragment fragment) {
        ((FloatingActionButton) fragment.findCachedViewById(ViewIds.add_entry)).animate().translationY(0.0F)
                .setInterpolator(new DecelerateInterpolator(2.0F)).start();
    }

    /**
     * Moves the button down by its own height plus the medium margin, placing it fully below its
     * resting spot; showAddEntry returns it to zero offset.
     */
    public static final void hideAddEntry(PortfolioFragment fragment) {
        ViewPropertyAnimator animator = ((FloatingActionButton) fragment.findCachedViewById(ViewIds.add_entry)).animate();
        ImageButton button = (FloatingActionButton) fragment.findCachedViewById(ViewIds.add_entry);
        animator.translationY((float) button.getHeight()
                + fragment.getResources().getDimensionPixelSize(R.dimen.medium))
                .setInterpolator(new AccelerateInterpolator(2.0F)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.portfolio_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LeakFreeRecyclerView recyclerView = (LeakFreeRecyclerView) findCachedViewById(ViewIds.portfolio_list);
        recyclerView.setAdapter((PortfolioAdapter) portfolioAdapter.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Receives the swiped adapter position. A row with no entry is the rating-request row and
        // is simply dropped, while a real entry goes to the adapter's deletion handler.
        Function1 onSwipeFinished = position -> {
            int index = ((Number) position).intValue();
            PortfolioAdapter adapter = getPortfolioAdapter(this);
            PortfolioEntry entry = adapter.items.get(index).getEntry();
            if (entry != null) {
                adapter.deletionConfirmedHandler.invoke(entry);
            } else {
                adapter.removeRatingItem();
            }
            return Unit.INSTANCE;
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(new IconSwipeCallback(recyclerView, onSwipeFinished,
                R.drawable.ic_trash,
                R.color.colorError, 0, ItemTouchHelper.LEFT));
        touchHelper.attachToRecyclerView(recyclerView);
        Function0 hideAddEntryAction = () -> {
            hideAddEntry(this);
            return Unit.INSTANCE;
        };
        Function0 showAddEntryAction = () -> {
            showAddEntry(this);
            return Unit.INSTANCE;
        };
        recyclerView.addOnScrollListener(new ScrollThresholdListener(hideAddEntryAction, showAddEntryAction));
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.portfolio_list_refresh)).setOnRefreshListener(() -> {
            // A pull only asks the view model to resubscribe; the spinner is stopped by the
            // isLoading observer below, not here.
            getEntriesVM().resubscribe();
        });
        FloatingActionButton button = (FloatingActionButton) findCachedViewById(ViewIds.add_entry);
        Function1 onAddEntryClick = clicked -> {
            NavHostFragment.findNavController(this).navigate(R.id.nav_portfolio_to_details_create);
            return Unit.INSTANCE;
        };
        Helpers.setDebouncedClickListener(button, onAddEntryClick);
        Function1 onLoadingChanged = value -> {
            Boolean loading = (Boolean) value;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.portfolio_list_refresh);
            // The LiveData value must be non-null, because setRefreshing unboxes it.
            refreshLayout.setRefreshing(loading);
            ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.portfolio_loading);
            // The progress bar may be absent from the layout, in which case the lookup yields null
            // and only the refresh spinner is updated.
            if (progressBar != null) {
                ViewKt.setVisible(progressBar, loading.booleanValue());
            }
            return Unit.INSTANCE;
        };
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so each new view registers fresh ones without duplicates.
        LiveDataKt.observe(getEntriesVM().isLoading(), getViewLifecycleOwner(), onLoadingChanged);
        Function1 onEntriesChanged = value -> {
            List entries = (List) value;
            ViewGroup emptyView = (PortfolioEmpty) findCachedViewById(ViewIds.portfolio_empty);
            // The empty view and the list container always take opposite visibility: an empty list
            // shows only the empty view, and a non-empty list shows only the list.
            emptyView.setVisibility(!entries.isEmpty() ? View.GONE : View.VISIBLE);
            ViewGroup refreshLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.portfolio_list_refresh);
            refreshLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        };
        LiveDataKt.observe(getEntriesVM().getEntries(), getViewLifecycleOwner(), onEntriesChanged);
    }

    public PortfolioFragment() {
        // Both factories capture the fragment and run at first getValue, so requireActivity runs
        // at first access, which must come after attachment, rather than in the constructor.
        Function0 createAdapter = () -> new PortfolioAdapter(this);
        portfolioAdapter = LazyKt.lazy(createAdapter);
        Function0 createViewModel = () -> new ViewModelProvider(requireActivity()).get(PortfolioViewModel.class);
        entriesVM = LazyKt.lazy(createViewModel);
    }

    /**
     * Returns the cached view when present; otherwise it searches the current root and caches the
     * result. With no view yet or after it is gone, this returns null without caching. A search
     * that finds nothing caches null, which the next call treats as a miss.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final PortfolioViewModel getEntriesVM() {
        return (PortfolioViewModel) entriesVM.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops the cache from returning views of the old hierarchy after the view
        // is recreated.
        clearFindViewByIdCache();
    }
}
