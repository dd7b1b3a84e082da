package com.zenterel.login.signup.school

import app.analytics.b_2
import android.content.ComponentCallbacks
import ui.schoolchoice.SchoolChoiceViewModel
import tn.a_2

/**
 * Builds SchoolChoiceViewModel on demand as the initializer of the fragment's lazy viewModel.
 */
class ViewModelLazyFactory(
    private val callbacks: ComponentCallbacks,
    private val paramsProvider: () -> a_2,
) : () -> SchoolChoiceViewModel {
    override fun invoke(): SchoolChoiceViewModel {
        return b_2.Z(callbacks, SchoolChoiceViewModel::class, paramsProvider, null)
    }
}
