/*
 * Supplies the view-model owner for the lazy lookup from the given callbacks, which must be a
 * ViewModelStoreOwner.
 */
package com.zenterel.home.job

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelStoreFactory(
    private val callbacks: ComponentCallbacks
) : () -> org.koin.androidx.viewmodel.ViewModelOwner {

    override fun invoke(): org.koin.androidx.viewmodel.ViewModelOwner {
        // An unchecked cast, so it throws ClassCastException if the callbacks are not a
        // ViewModelStoreOwner.
        val storeOwner = callbacks as ViewModelStoreOwner
        // A safe cast, so the saved-state registry owner is null when the callbacks do not provide
        // one.
        val savedStateRegistryOwner = callbacks as? SavedStateRegistryOwner
        return org.koin.androidx.viewmodel.ViewModelOwner(
            storeOwner.viewModelStore,
            savedStateRegistryOwner
        )
    }
}
