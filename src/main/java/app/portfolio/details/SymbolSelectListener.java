/*
 * Forwards a tap on a suggestion in the symbol AutoCompleteTextView to
 * PortfolioDetailFragment.onSuggestionSelected. It passes the fragment, the input view held since
 * construction and the tapped position, and it does not use the adapter view, item view or row id
 * it receives.
 */
package app.portfolio.details;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolSelectListener implements AdapterView.OnItemClickListener {
    public final PortfolioDetailFragment detailsFragment;
    public final AutoCompleteTextView symbolInput;

    public SymbolSelectListener(AutoCompleteTextView view, PortfolioDetailFragment fragment) {
        this.symbolInput = view;
        this.detailsFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PortfolioDetailFragment fragment = this.detailsFragment;
        AutoCompleteTextView textView = this.symbolInput;
        Intrinsics.checkNotNullExpressionValue(textView, "this");
        PortfolioDetailFragment.onSuggestionSelected(fragment, textView, position);
    }
}
