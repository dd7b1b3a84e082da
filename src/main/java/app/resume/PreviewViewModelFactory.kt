/*
 * Koin definition that builds the preview view model. It takes the first injection parameter,
 * which must be a PreviewDocument, the ProfileRepository from the scope, and a new PdfFileEncoder
 * as the document cache.
 */
package app.resume

import com.zenterel.core.entities.documents.PreviewDocument
import app.document.PdfFileEncoder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.preview.PreviewDocumentViewModel
import user.profile.ProfileRepository

internal val previewViewModelFactory: (Scope, ParametersHolder) -> PreviewDocumentViewModel = { scope, parameter ->
    val document: PreviewDocument = parameter.elementAt(0, PreviewDocument::class)
    PreviewDocumentViewModel(
        profileRepository = scope.get<ProfileRepository>(),
        previewDocument = document,
        documentCache = PdfFileEncoder(),
    )
}
