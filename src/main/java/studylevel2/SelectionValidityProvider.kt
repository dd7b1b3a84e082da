package studylevel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.api.OneTimeValue as Event

/**
 * Fonction créant le LiveData indiquant si la sélection des niveaux d'études a changé.
 */
class SelectionValidityProvider(
    private val studyLevelFilterViewModel: StudyLevelFilterViewModel,
) : () -> LiveData<Event<Boolean>> {
    /**
     * Recomputed on every studyLevelItems emission. Nothing is emitted before the first list
     * arrives.
     */
    override fun invoke(): LiveData<Event<Boolean>> =
        studyLevelFilterViewModel.studyLevelItems.map(SelectionValidityMapper(studyLevelFilterViewModel))
}
