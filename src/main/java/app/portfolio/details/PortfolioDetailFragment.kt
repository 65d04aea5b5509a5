/*
 * Edits one portfolio entry. The screen fills its fields from a fragment-scoped
 * PortfolioEntryViewModel and writes each change back through validators. Saving hands
 * detailsVM.toEntry() to the activity-scoped PortfolioViewModel and then navigates up. Symbol
 * search goes through AutoCompleteAdapter, which calls toggleLoadingIndicator before and after
 * each lookup, so the spinner is visible while a lookup runs. Each field validator reruns
 * updateSaveState, which keeps the toolbar's Save item in step with the model and the field
 * errors.
 */
package app.portfolio.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.ui.ViewIds
import app.bubbles.ui.BaseFragment
import app.bubbles.ui.EmptyTextValidator
import app.bubbles.ui.TextChangedWatcher
import app.portfolio.util.ViewModelFactory
import app.portfolio.ui.PortfolioViewModel
import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.wallpaper.cryptobubbles.free.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.navigation.fragment.NavHostFragment
import core.util.ext.Helpers

open class PortfolioDetailFragment : BaseFragment() {
    companion object {
        /**
         * Falls back to a blank entry with zero amounts and wallpaper use off when there is no
         * "entry" argument or it is not a PortfolioEntry, so callers never get null.
         */
        @JvmStatic fun PortfolioDetailFragment.loadEntryArgument(): PortfolioEntry {
            return arguments?.getSerializable("entry") as? PortfolioEntry
                ?: PortfolioEntry(0, "", 0.0, 0.0, false)
        }

        /**
         * Returns the symbols of the entries held by the shared model, or an empty list before
         * that model holds any; the adapter leaves these out of its suggestions.
         */
        private fun PortfolioDetailFragment.getEntrySymbols(): List<String> {
            return entriesVM.getEntries.value?.map { it.symbol }?.toMutableList() ?: mutableListOf()
        }

        /**
         * Runs when a dropdown row is tapped. It stores the picked symbol in the model and in the
         * field, redraws the chart for it, then removes focus from the search field and hides the
         * keyboard.
         */
        @JvmStatic fun PortfolioDetailFragment.onSuggestionSelected(
            symbolInputView: AutoCompleteTextView, position: Int
        ) {
            val item = autoCompleteAdapter.getItem(position)
            detailsVM.setSymbol(item)
            symbolInputView.setText(item)
            ChartRefreshRunnable(this).run()
            symbolInputView.clearFocus()
            Helpers.hideKeyboard(requireActivity())
        }

        /** toggleLoadingIndicator under the name the Java helper classes call. */
        @JvmStatic fun toggleLoadingOf(fragment: PortfolioDetailFragment) = fragment.toggleLoadingIndicator()

        /** updateSaveState under the name the Java helper classes call. */
        @JvmStatic fun refreshSaveStateOf(fragment: PortfolioDetailFragment) = fragment.updateSaveState()
    }

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment that asks the activity for
     * PortfolioViewModel shares this instance.
     */
    private val entriesVM by lazy { ViewModelProvider(requireActivity()).get(PortfolioViewModel::class.java) }
    /**
     * Scoped to this fragment's own view model store and built through EntryViewModelInit(this).
     */
    val detailsVM by lazy { ViewModelProvider(viewModelStore, ViewModelFactory(EntryViewModelInit(this))).get(PortfolioEntryViewModel::class.java) }
    /**
     * alreadySelected is captured once, on first use, so symbols added to the shared model
     * afterwards are not excluded by this adapter.
     */
    private val autoCompleteAdapter by lazy { AutoCompleteAdapter(requireActivity(), getEntrySymbols(), ::toggleLoadingIndicator) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.portfolio_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ChartRefreshRunnable(this).run()
        updateSaveState()

        with(requireView().findViewById<MaterialToolbar>(ViewIds.actions)) {
            // The navigation icon leaves without saving, while a click on any menu item saves
            // through onBackPressed.
            setNavigationOnClickListener { navigateUp() }
            setOnMenuItemClickListener { onBackPressed() }
        }

        // Starts hidden because toggleLoadingIndicator only flips it; the two calls made during
        // each search then show it and hide it again.
        requireView().findViewById<ProgressBar>(ViewIds.loading).isVisible = false

        with(requireView().findViewById<AutoCompleteTextView>(ViewIds.search)) {
            setText(detailsVM.symbolData.value)
            setAdapter(autoCompleteAdapter)
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                onSuggestionSelected(this, position)
            }
        }

        // Every edit of the symbol text goes to EmptyTextValidator together with updateSaveState
        // and a setter that writes the text into symbolData.
        requireView().findViewById<TextInputLayout>(ViewIds.search_layout).apply {
            // The layout's edit text; its input frame also holds other views
            editText!!.addTextChangedListener(
                TextChangedWatcher(
                    EmptyTextValidator(this, ::updateSaveState, {symbol -> detailsVM.symbolData.value = symbol })
                )
            )
        }

        requireView().findViewById<TextInputEditText>(ViewIds.portfolio_amount).apply {
            setText(detailsVM.amountData.value.toString())
        }

        requireView().findViewById<TextInputLayout>(ViewIds.portfolio_amount_layout).apply {
            // Valid amounts are written to amountData, and updateSaveState reruns so that it sees
            // this layout's current error.
            Helpers.validatePositiveNumber(this, ::updateSaveState) { amount -> detailsVM.amountData.value = amount }
        }

        requireView().findViewById<TextInputEditText>(ViewIds.portfolio_investment).apply {
            setText(detailsVM.investmentData.value.toString())
        }

        requireView().findViewById<TextView>(ViewIds.portfolio_investment_currency)
            .setText(Helpers.currency(requireActivity(), null, 1))

        requireView().findViewById<TextInputLayout>(ViewIds.portfolio_investment_layout).apply {
            // Same wiring as the amount field, writing valid values to investmentData.
            Helpers.validatePositiveNumber(this, ::updateSaveState) { investment ->
                detailsVM.investmentData.setValue(
                    investment
                )
            }
        }

        with(requireView().findViewById<MaterialCheckBox>(ViewIds.portfolio_use_wallpaper)) {
            // The !! requires walletData to hold a value before the view is built.
            isChecked = detailsVM.walletData.value!!

            // An unchecked box stays enabled only while fewer than 7 entries are used in the wallpaper
            isEnabled = isChecked || entriesVM.getEntries.value!!.count { it.isUsedInWallpaper } < 7

            // Example: with 7 entries already on the wallpaper and this one unchecked, the box is
            // disabled and its label changes to the limit hint.
            if (!isEnabled) {
                text = getString(R.string.portfolio_use_wallpaper_max_hint)
            }

            setOnCheckedChangeListener { _, isChecked -> detailsVM.walletData.value = isChecked }
        }
        // This is already on the main thread, so runOnUiThread runs the block immediately. When
        // button_layout is hidden, the entry from the arguments is published to the shared model's
        // updated value.
        requireActivity().runOnUiThread {
            if (!requireView().findViewById<TextInputLayout>(R.id.button_layout).isVisible) {
                entriesVM.updated.value = loadEntryArgument()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun navigateUp() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    open fun onBackPressed(): Boolean {
        // Saves before leaving; returning true marks the menu click as handled.
        entriesVM.saveEntry(detailsVM.toEntry())
        NavHostFragment.findNavController(this).navigateUp()
        return true
    }

    /** onBackPressed under the name MenuItemClickListener calls. */
    fun saveAndClose() = onBackPressed()

    /** BaseFragment's findCachedView under the name ChartRefreshRunnable calls. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /**
     * The adapter calls this from the filter's worker thread, so the flip is posted to the main
     * thread.
     */
    private fun toggleLoadingIndicator() {
        // A search can end after the user has left this screen; then there is no spinner to flip.
        activity?.runOnUiThread {
            val indicator = view?.findViewById<ProgressBar>(ViewIds.loading) ?: return@runOnUiThread
            indicator.isVisible = !indicator.isVisible
        }
    }

    /**
     * Save is enabled only when the model is valid and none of the three input layouts shows an
     * error. For example, a valid model with an error on the amount layout still leaves Save
     * disabled.
     */
    private fun updateSaveState() {
        requireActivity().runOnUiThread {
            requireView()
                .findViewById<MaterialToolbar>(ViewIds.actions).menu
                .findItem(R.id.save).isEnabled =
                detailsVM.isValid()
                        && requireView().findViewById<TextInputLayout>(ViewIds.search_layout).error == null
                        && requireView().findViewById<TextInputLayout>(ViewIds.portfolio_amount_layout).error == null
                        && requireView().findViewById<TextInputLayout>(ViewIds.portfolio_investment_layout).error == null
        }
    }
}
