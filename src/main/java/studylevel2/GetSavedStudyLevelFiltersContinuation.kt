package studylevel2

/**
 * Fonction permettant de récupérer les filtres déjà sélectionnés dans le [StudyLevelFilterViewModel].
 */
suspend fun StudyLevelFilterViewModel.getSavedStudyLevelFilters() {
    // Each emission replaces availableStudyLevels. Collect suspends until the flow completes.
    searchRepository.observeSearchState().collect { savedSelection ->
        availableStudyLevels = savedSelection.studyLevel
    }
}
