/*
 * Flips the save icon's selected state. Only when the new value differs from isSaved does it
 * record the value and report the job id; a null isSaved always differs.
 */
package app.ui

import app.ui.binding.JobCardItemBinding

fun setupSaveContinuation(
    saveButton: JobCardItemBinding,
    viewData: JobCardViewData,
    onSaved: (String) -> Unit,
    onUnsaved: (String) -> Unit,
) {
    val saved = !saveButton.saveIcon.isSelected
    saveButton.saveIcon.isSelected = saved
    if (saved != viewData.isSaved) {
        viewData.isSaved = saved
        if (saved) {
            onSaved(viewData.id)
        } else if (!saved)
            onUnsaved(viewData.id)
    }
}
