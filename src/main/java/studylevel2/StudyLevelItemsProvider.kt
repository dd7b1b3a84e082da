package studylevel2

import androidx.lifecycle.MutableLiveData

/**
 * Fonction permettant d'accéder à la liste des niveaux d'études traités par le [StudyLevelFilterViewModel]
 * et d'écouter les changement de leur valeur.
 */
class StudyLevelItemsProvider(private val viewModel: StudyLevelFilterViewModel) :
    () -> MutableLiveData<List<StudyLevelData>> {
    /**
     * Returns the view model's own instance, so values set through it reach every observer.
     */
    override fun invoke() = viewModel.studyLevelItems
}
