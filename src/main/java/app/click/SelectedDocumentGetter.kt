/*
 * Exposes the selected-document LiveData as a function, so selectedDocumentLiveData resolves
 * lazily to that same object on first read.
 */
package app.click

import androidx.lifecycle.MutableLiveData as g0_2
import com.zenterel.core.entities.documents.PreviewDocument

internal class SelectedDocumentGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> g0_2<PreviewDocument.FileDocument?> {
  override fun invoke(): g0_2<PreviewDocument.FileDocument?> = viewModel.selectedDocument
}
