package experienceform

/** The name the experience form imports its view model by. */
typealias ExperienceFormViewModel = app.dispatch.ExperienceFormViewModel
