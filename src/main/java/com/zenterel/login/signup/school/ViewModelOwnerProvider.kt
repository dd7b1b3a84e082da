package com.zenterel.login.signup.school

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import q1.c_2
import tn.a_2

class ViewModelOwnerProvider(private val callbacks: ComponentCallbacks) : () -> a_2 {
    override fun invoke(): a_2 {
        // Unlike the next cast, this one throws if callbacks is not a ViewModelStoreOwner.
        val storeOwner: ViewModelStoreOwner = (callbacks as ViewModelStoreOwner)
        val savedStateRegistryOwner = (callbacks as? c_2)
        return a_2(storeOwner.viewModelStore, savedStateRegistryOwner)
    }
}
