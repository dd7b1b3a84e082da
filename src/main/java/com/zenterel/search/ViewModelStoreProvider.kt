/*
 * Builds a Koin owner that uses the fragment's activity as both store and state owner; it throws
 * if the fragment is detached.
 */
package com.zenterel.search

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class ViewModelStoreProvider(private val fragment: Fragment) : (() -> ViewModelScopeProvider) {
    override fun invoke(): ViewModelScopeProvider {
        return ViewModelScopeProvider(fragment.requireActivity(), fragment.requireActivity())
    }
}
