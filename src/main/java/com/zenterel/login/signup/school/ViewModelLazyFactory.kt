/*
 * Builds the school choice view model through Koin's getViewModel, scoped to the owner the
 * provider returns; callbacks must be a Fragment, or the cast throws.
 */
package com.zenterel.login.signup.school

import android.content.ComponentCallbacks
import ui.schoolchoice.SchoolChoiceViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.fragment.app.Fragment

class ViewModelLazyFactory(
    private val callbacks: ComponentCallbacks,
    private val paramsProvider: () -> ViewModelOwner,
) : () -> SchoolChoiceViewModel {
    override fun invoke(): SchoolChoiceViewModel {
        return (callbacks as Fragment).getViewModel(owner = paramsProvider)
    }
}
