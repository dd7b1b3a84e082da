/*
 * Maps the displayed items to an event that is true when the checked set differs from the saved
 * study levels, compared by id.
 */
package studylevel2

import app.api.OneTimeValue as Event

/**
 * Fonction indiquant si la sélection des niveaux d'études diffère des filtres enregistrés.
 */
class SelectionValidityMapper(
    private val studyLevelFilterViewModel: StudyLevelFilterViewModel,
) : (List<StudyLevelData>) -> Event<Boolean> {
    override fun invoke(list: List<StudyLevelData>): Event<Boolean> {
        val selectedItems = list.filter { it.isSelected }
        var hasChanged = false
        // With saved ids 1 and 2, checking 1 and 3 gives matches [true, false], so true. Checking
        // 2 and 1 gives false. Checking only 1 differs in size, so true.
        if (selectedItems.size == studyLevelFilterViewModel.availableStudyLevels.size) {
            val matches = selectedItems.map { item ->
                studyLevelFilterViewModel.availableStudyLevels.firstOrNull {
                    it.id == item.availableStudyLevel.id
                } != null
            }
            hasChanged = !matches.all { it }
        } else {
            hasChanged = true
        }
        return Event(hasChanged)
    }
}
