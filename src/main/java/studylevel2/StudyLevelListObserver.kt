package studylevel2

import androidx.lifecycle.Observer
import com.zenterel.search.filter.studylevel.StudyLevelFilterFragment

/**
 * Observer permettant de mettre à jour la liste des données de l'adapter de la vue.
 *
 * @param studyLevelFilterFragment Le Fragment de la vue contenant la recyclerView sur laquelle on met à jour le RecyclerView.Adapter.submitlist().
 */
class StudyLevelListObserver(studyLevelFilterFragment: StudyLevelFilterFragment) : Observer<List<StudyLevelData>?> {
    private val updateListDelegate = studyLevelFilterFragment::updateList

    override fun onChanged(data: List<StudyLevelData>?) {
        // A null list is forwarded as an empty list, so the fragment never receives null.
        updateListDelegate(data ?: emptyList())
    }
}
