/*
 * Wraps the component as a Koin ViewModelOwner; the store-owner cast throws if it fails, while a
 * missing saved-state registry just becomes null.
 */
package com.zenterel.sharedcomponents.coursedialog

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class ViewModelStoreProvider(val component: ComponentCallbacks) : () -> Any {
    override fun invoke(): Any {
        return ViewModelScopeProvider(
            (component as ViewModelStoreOwner),
            (component as? StateRegistryOwner))
    }

}
