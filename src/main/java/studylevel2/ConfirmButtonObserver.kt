package studylevel2

import androidx.lifecycle.Observer
import com.zenterel.search.filter.studylevel.StudyLevelFilterFragment
import app.api.OneTimeValue as Event

/**
 * Fonction permettant d'mettre à jour l'état du bouton de validation.
 *
 * @param studyLevelFilterFragment La vue qui contient le bouton à activer ou désactiver.
 */
class ConfirmButtonObserver(
    private val studyLevelFilterFragment: StudyLevelFilterFragment,
) : Observer<Event<Boolean>?> {
    private val observeConfirmButtonDelegate = studyLevelFilterFragment::observeConfirmButton

    /**
     * The event is forwarded unchanged, null included. No check or consumption happens here.
     */
    override fun onChanged(event: Event<Boolean>?) {
        observeConfirmButtonDelegate(event)
    }
}
