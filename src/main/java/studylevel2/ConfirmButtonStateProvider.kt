package studylevel2

import androidx.lifecycle.LiveData
import app.api.OneTimeValue as Event

/**
 * Fonction permettant de mettre à jour l'état du bouton de validation.
 */
class ConfirmButtonStateProvider(
    private val studyLevelFilterViewModel: StudyLevelFilterViewModel,
) : () -> LiveData<Event<Boolean>> {
    /**
     * Returns the same LiveData as selectionValidity, so both emit identical events.
     */
    override fun invoke(): LiveData<Event<Boolean>> = studyLevelFilterViewModel.selectionValidity
}
