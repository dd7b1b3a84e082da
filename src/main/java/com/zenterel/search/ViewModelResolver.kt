package com.zenterel.search

import androidx.fragment.app.Fragment
import injection.resolveViewModel
import search.SearchViewModel
import viewmodel.ViewModelScopeProvider

/**
 * Used as the fragment's lazy initializer, so it runs once, on the first read of the view model.
 */
class ViewModelResolver(private val fragment: Fragment, private val storeProvider: () -> ViewModelScopeProvider)
    : (() -> SearchViewModel) {

    override fun invoke(): SearchViewModel {
        return fragment.resolveViewModel(SearchViewModel::class, storeProvider)
    }
}
