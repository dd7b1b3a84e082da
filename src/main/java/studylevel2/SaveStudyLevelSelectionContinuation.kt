package studylevel2

import app.profile.AvailableStudyLevel

/**
 * Permet d'enregistrer les changements une fois le changement de sélection fini.
 *
 * @param selectedStudyLevels La liste des niveaux d'études à conserver.
 */
suspend fun StudyLevelFilterViewModel.saveNewSelection(selectedStudyLevels: List<AvailableStudyLevel>) {
    // Writes the given list through filterStore. studyLevelItems is not updated here.
    searchRepository.filterRepository.setStudyLevels(selectedStudyLevels)
}
