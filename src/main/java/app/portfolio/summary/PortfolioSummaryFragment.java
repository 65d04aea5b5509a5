/*
 * Shows the total amount invested across all portfolio entries and, as a percentage, how the
 * holdings' current value compares with it. On each resume it observes the entry list of the
 * activity-scoped PortfolioViewModel, which is fetched lazily on first use. Each emission
 * recomputes both figures and writes them into views found through an id-to-view cache that
 * onDestroyView empties.
 */
package app.portfolio.summary;

import kotlin.LazyKt;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ViewIds;
import app.portfolio.ui.PortfolioViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.jalteto.cryptobubbles.app.database.CryptoData;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import androidx.lifecycle.LiveDataKt;
import core.util.ext.Helpers;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class PortfolioSummaryFragment extends BottomSheetDialogFragment {
    public static final Companion companion;
    /**
     * Holds the Kotlin reflection metadata for the lazily delegated entriesVM property, filled
     * once in the static block.
     */
    public static final KProperty[] delegatedProperties;
    public final Lazy entriesVM;
    public HashMap viewCache;

    public PortfolioSummaryFragment(DefaultConstructorMarker marker) {
        // Only the Lazy is created here; the view model is not requested until entriesVM is first
        // read, and by then the fragment must be attached.
        this.entriesVM = LazyKt.lazy(new EntriesViewModelProvider(this));
    }

    public PortfolioSummaryFragment() {
        this.entriesVM = LazyKt.lazy(new EntriesViewModelProvider(this));
    }

    static {
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PortfolioSummaryFragment.class), "entriesVM", "getEntriesVM()Lcom/jalteto/cryptobubbles/portfolio/PortfolioViewModel;");
        Reflection.property1(property);
        delegates[0] = property;
        delegatedProperties = delegates;
        companion = new Companion(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.portfolio_summary_fragment, container, false);
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // The cached views belong to the layout just destroyed, so clearing them makes
            // findCachedView search the next layout.
            hashMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final class EntriesLoadedCallback extends Lambda implements Function1 {
            public EntriesLoadedCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                List entries = (List) value;
                Intrinsics.checkNotNullExpressionValue(entries, "entries");
                double totalInvestment = 0.0;
                for (PortfolioEntry portfolioEntry : (Iterable<PortfolioEntry>) entries) {
                    totalInvestment += portfolioEntry.getTotalInvestment();
                }
                // Current value of all holdings at the latest known price
                double currentValue = 0.0;
                for (PortfolioEntry entry : (Iterable<PortfolioEntry>) entries) {
                    CryptoData data = entry.getCryptoData();
                    // An entry without CryptoData adds 0, so 2 coins at 100 plus one unpriced
                    // entry give 200.
                    currentValue += entry.getAmount() * (data != null ? data.getPrice() : 0.0);
                }
                // Change in percent relative to the total investment
                double performance = (currentValue / totalInvestment - 1) * 100.0;
                String currency = Helpers.currency(PortfolioSummaryFragment.this.requireActivity(), null, 1);
                TextView investmentSummary = (TextView) PortfolioSummaryFragment.this.findCachedView(ViewIds.portfolio_investment_summary);
                Intrinsics.checkNotNullExpressionValue(investmentSummary, "portfolio_investment_summary");
                investmentSummary.setText(Helpers.formatMoney(totalInvestment, currency));
                TextView performanceSummary = (TextView) PortfolioSummaryFragment.this.findCachedView(ViewIds.portfolio_performance_summary);
                // When nothing is invested the divisor is zero, so a dash is shown instead of a
                // percentage.
                performanceSummary.setText(totalInvestment != 0.0 ? Helpers.formatPercent(performance) : "-");
                Resources resources = performanceSummary.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                performanceSummary.setTextColor(Helpers.changeColor(resources, performance));
                return Unit.INSTANCE;
            }
        }
        // The callback is tied to this fragment's lifecycle, so it receives entries only while the
        // fragment is at least started and is removed when the fragment is destroyed.
        LiveDataKt.observe(((PortfolioViewModel) entriesVM.getValue()).getEntries(), this, new EntriesLoadedCallback());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final PortfolioSummaryFragment newInstance() {
            return new PortfolioSummaryFragment(null);
        }
    }

    /**
     * Returns the view with this id from the current layout and caches it so repeated lookups skip
     * findViewById. It returns null while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        // A null result is stored too, but get returns null for it again, so that id is searched
        // anew on the next call.
        this.viewCache.put(id, findViewById);
        return findViewById;
    }
}
