package experienceform

/** The experience form's listener of the place chosen in the location sheet (FormFragmentResultListener, kind 0). */
typealias LocationResultListener = app.dispatch.FormFragmentResultListener
