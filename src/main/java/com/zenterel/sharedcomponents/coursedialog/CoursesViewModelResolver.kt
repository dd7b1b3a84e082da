/*
 * Called by the dialog's lazy delegate, it passes the component, the view model class and both
 * providers to AnalyticsEvents.getViewModel and returns its result.
 */
package com.zenterel.sharedcomponents.coursedialog

import android.content.ComponentCallbacks
import app.coursedialog.CoursesDialogViewModel
import app.analytics.AnalyticsEvents

class CoursesViewModelResolver(
    val component: ComponentCallbacks,
    val parameters: () -> Any,
    val qualifier: () -> Any
) : () -> CoursesDialogViewModel {

    override fun invoke(): CoursesDialogViewModel {
        return AnalyticsEvents.getViewModel(
            component,
            CoursesDialogViewModel::class,
            parameters,
            qualifier
        )
    }
}
