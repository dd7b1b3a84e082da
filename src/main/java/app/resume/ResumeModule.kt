/*
 * Registers the resume and preview view model definitions with Koin, so screens can obtain them by
 * type.
 */
package app.resume

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.preview.PreviewDocumentViewModel

val resume_module = module {
    viewModel<ResumeViewModel>(definition = resumeViewModelFactory)
    viewModel<PreviewDocumentViewModel>(definition = previewViewModelFactory)
}
