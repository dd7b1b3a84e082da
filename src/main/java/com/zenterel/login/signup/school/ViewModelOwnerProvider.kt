/*
 * Wraps a component as a Koin ViewModelOwner: it must be a ViewModelStoreOwner, or the cast
 * throws, while its saved state registry is passed only when present, otherwise null.
 */
package com.zenterel.login.signup.school

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val storeOwner: ViewModelStoreOwner = (callbacks as ViewModelStoreOwner)
        val savedStateRegistryOwner = (callbacks as? SavedStateRegistryOwner)
        return ViewModelOwner.from(storeOwner, savedStateRegistryOwner)
    }
}
