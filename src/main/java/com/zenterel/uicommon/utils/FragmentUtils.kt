package com.zenterel.uicommon.utils

import androidx.fragment.app.Fragment
import extensions.disableHomeAsUp
import extensions.setupHomeAsUp

/** Sets up a full-screen onboarding step: the action bar shown, with no way up. */
object FragmentUtils {
    fun setUpView(fragment: Fragment) {
        fragment.setupHomeAsUp()
        fragment.disableHomeAsUp()
    }
}
