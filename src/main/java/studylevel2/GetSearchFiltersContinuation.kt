/*
 * Fills the study level list from the search filter results. An item is marked selected when its
 * id is among the saved availableStudyLevels; results that are not a success are ignored.
 */
package studylevel2

import app.api.Result

/**
 * Fonction permettant de récupérer les niveaux d'études à afficher dans le
 * [StudyLevelFilterViewModel].
 */
suspend fun StudyLevelFilterViewModel.getSearchFilters() {
    searchRepository.observeFilterWithResults().collect { result ->
        if (result is Result.Success) {
            val currentSelection = result.data.studyLevels
            selectedStudyLevels = currentSelection
            studyLevelItems.value =
                currentSelection.map { studyLevel ->
                    StudyLevelData(
                        availableStudyLevel = studyLevel,
                        isSelected = studyLevel.id in availableStudyLevels.map { it.id },
                        filterResults = studyLevel.filterResult,
                    )
                }
        }
    }
    // Runs only after the filter flow finishes collecting.
    searchRepository.clearFilters()
}
