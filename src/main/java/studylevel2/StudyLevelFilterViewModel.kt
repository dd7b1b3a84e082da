package studylevel2

import androidx.lifecycle.MutableLiveData
import app.deeplink2.LaunchViewModel
import app.profile.AvailableStudyLevel
import app.search.repository.SearchRepository
import coroutines.DefaultCoroutineProvider as AppDispatchers
import kotlinx.coroutines.Dispatchers

/**
 * ViewModel gérant la mise à jour et la recherche des niveaux d'études.
 *
 * @property searchRepository Le [SearchRepository] permettant de récupérer les données.
 */
class StudyLevelFilterViewModel(val searchRepository: SearchRepository) :
    LaunchViewModel(AppDispatchers) {
    /**
     * Nom de l'action de récupération des filtres de recherche.
     */
    private var getFiltersActionName: String = "getSearchFilters"

    /**
     * Nom de l'action d'enregistrement de la nouvelle sélection.
     */
    val saveSelectionActionName: String = "saveNewSelection"

    /**
     * Le LiveData indiquant si la sélection des niveaux d'études diffère des filtres enregistrés.
     */
    val selectionValidity by lazy(SelectionValidityProvider(this))

    /**
     * Le LiveData permettant de surveiller l'état de disponibilité du bouton de validation des filtres.
     */
    val confirmButtonEnabled by lazy(ConfirmButtonStateProvider(this))

    /**
     * Le listing des niveaux d'études à afficher.
     */
    val studyLevelItems = MutableLiveData<List<StudyLevelData>>()

    /**
     * Le listing observable des niveaux d'études.
     */
    val studyLevelItemsLive by lazy(StudyLevelItemsProvider(this))

    /**
     * Les niveaux d'études issus des filtres enregistrés.
     */
    var availableStudyLevels: List<AvailableStudyLevel> = emptyList()

    /**
     * Les niveaux d'études reçus avec les filtres de recherche.
     */
    var selectedStudyLevels: List<AvailableStudyLevel> = emptyList()

    /**
     * The lazy LiveData properties above are built on first read, after studyLevelItems has been
     * initialized. availableStudyLevels starts empty, so any items mapped before
     * getSavedStudyLevelFilters sets it show as unselected.
     */
    init {
        launchJob(jobTitle = "getSavedStudyLevelFilters") { getSavedStudyLevelFilters() }
        launchJob(jobTitle = getFiltersActionName) { getSearchFilters() }
    }

    /** Keeps [levels] as the search's study level filter, at once: the screen is left right after. */
    fun saveSelection(levels: List<AvailableStudyLevel>) = launchJob(Dispatchers.Main.immediate, saveSelectionActionName) { saveNewSelection(levels) }
}
