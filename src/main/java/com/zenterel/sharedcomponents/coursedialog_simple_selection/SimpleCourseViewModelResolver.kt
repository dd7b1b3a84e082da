/*
 * Called by the lazy delegate in SimpleCourseDialog, it hands the component, the view model class
 * and both providers to AnalyticsEvents.getViewModel and returns the result.
 */
package com.zenterel.sharedcomponents.coursedialog_simple_selection

import android.content.ComponentCallbacks
import course.selection.CourseSearchViewModel
import app.analytics.AnalyticsEvents

class SimpleCourseViewModelResolver(
    val component: ComponentCallbacks,
    val parameters: () -> Any,
    val qualifier: () -> Any
) : () -> CourseSearchViewModel {

    override fun invoke(): CourseSearchViewModel {
        return AnalyticsEvents.getViewModel(
            component,
            CourseSearchViewModel::class,
            parameters,
            qualifier
        )
    }
}
