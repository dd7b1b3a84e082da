/*
 * Koin module list that registers four dialog and search view models, each built with no
 * constructor arguments through Koin's viewModel definition, which ties instances to their owner.
 */
package app.rank.ui

import app.coursedialog.CoursesDialogViewModel
import app.school.dialog.SchoolDialogViewModel
import course.selection.CourseSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import places.LocationDialogViewModel

/**
 * List of service modules used during dependency injection.
 */
val serviceModules = listOf(module {
    viewModel { SchoolDialogViewModel() }
    viewModel { CoursesDialogViewModel() }
    viewModel { CourseSearchViewModel() }
    viewModel { LocationDialogViewModel() }
})
