/*
 * Shows the available languages as a checkable list and keeps track of which ones are selected.
 * One adapter per view gets the full list from filtersState and the checked set from
 * selectedCategoriesState. A click toggles the language in a copy of the selection and writes the
 * copy back. That runs the selection observer, which marks the new set as checked and redraws the
 * list. The view model decides whether the confirm button is visible and handles the confirm
 * click.
 */
package com.zenterel.search.filter.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentLanguageFilterBinding
import extensions.setActionBarTitle
import extensions.setupBackActionBar
import search.filter.AvailableLanguage
import languagefilter.CheckItemAdapter
import languagefilter.LanguageFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageFilterFragment : Fragment(), CheckItemAdapter.ItemClickListener {

    private var binding: FragmentLanguageFilterBinding? = null
    private val viewModel: LanguageFilterViewModel by viewModel()
    /**
     * Assigned in onViewCreated before any observer is registered, and replaced with a new adapter
     * for every new view.
     */
    private lateinit var languageAdapter: CheckItemAdapter

    /**
     * Inflated with no parent and then bound, so the root takes no layout params from a container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLanguageFilterBinding
            .bind(layoutInflater.inflate(R.layout.fragment_language_filter, null, false)).also { binding = it }
            .root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        setActionBarTitle(resources.getString(R.string.search_filter_language_view_title))
        languageAdapter = CheckItemAdapter(itemClickListener = this)
        binding!!.fgLanguageFilterRv.apply {
            adapter = languageAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // region Observers
        viewModel.filtersState.observe(viewLifecycleOwner) { languageAdapter.submitList(it) }
        // The adapter shows as checked the languages of the selection.
        viewModel.selectedCategoriesState.observe(viewLifecycleOwner) {
            // A null selection becomes an empty list, which clears every check. Redrawing the
            // whole list makes each row show the new set.
            languageAdapter.checkedItems = it.orEmpty()
            languageAdapter.notifyDataSetChanged()
        }
        // The emitted object carries the boolean in its value field.
        viewModel.nextButtonVisibility.observe(viewLifecycleOwner) { binding?.fgLanguageFilterBtnConfirm?.isVisible = it.value }
        // endregion

        // region Listeners
        binding!!.fgLanguageFilterBtnConfirm.setOnClickListener { viewModel.onConfirmClick() }
        // endregion
    }

    /**
     * A click is ignored while there is no selection list yet. Otherwise the language is removed
     * if present and added if not: with [A] selected, tapping A gives [] and tapping B gives [A,
     * B].
     */
    override fun onItemClick(item: AvailableLanguage) {
        with(viewModel) {
            // The list is copied so the current value is not changed in place and a new list is
            // assigned.
            val selected = selectedCategoriesState.value?.toMutableList() ?: return
            when {
                selected.contains(item) -> selected.remove(item)
                else -> selected.add(item)
            }
            // Assigning runs the selectedCategoriesState observer, which refreshes the checked
            // rows.
            selectedCategoriesState.value = selected
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
