/*
 * Supplies the SearchViewModel to a lazy delegate by asking Koin for it with the owner from
 * storeProvider, which sets the store that holds it.
 */
package com.zenterel.search

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import search.SearchViewModel
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class ViewModelResolver(private val fragment: Fragment, private val storeProvider: () -> ViewModelScopeProvider)
    : (() -> SearchViewModel) {

    override fun invoke(): SearchViewModel {
        return fragment.getViewModel(owner = storeProvider)
    }
}
