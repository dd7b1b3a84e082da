/*
 * Wraps the component as a Koin ViewModelOwner; the component must be a ViewModelStoreOwner or the
 * cast throws, and a missing saved-state registry becomes null.
 */
package com.zenterel.sharedcomponents.coursedialog_simple_selection

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class SimpleViewModelStoreProvider(val component: ComponentCallbacks) : () -> Any {
    override fun invoke(): Any {
        return ViewModelScopeProvider(
            (component as ViewModelStoreOwner),
            (component as? StateRegistryOwner))
    }

}
