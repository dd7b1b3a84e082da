package studylevel2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardSimpleItemBinding as ExperienceFormBinding
import text.format.MessageNode
import app.util2.resolveLocalizedString as resolveMessage

/**
 * Adapter s'occupant d'afficher les niveaux d'études disponibles.
 *
 * @param itemClickListener Le listener utilisé pour informer la présence d'un click sur un niveau d'études.
 */
class StudyLevelAdapter(
    private val itemClickListener: OnStudyLevelClickListener,
) : ListAdapter<StudyLevelData, StudyLevelAdapter.StudyLevelViewHolder>(
    StudyLevelDiffCallback()
) {
    /**
     * Le [androidx.recyclerview.widget.RecyclerView.ViewHolder] associé à [StudyLevelAdapter].
     */
    class StudyLevelViewHolder(binding: ExperienceFormBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Le titre du niveau d'études.
         */
        val title: TextView = binding.viewCardSimpleItemTitle

        /**
         * La case à cocher pour la sélection ou non du niveau d'études.
         */
        val checkBox: CheckBox = binding.viewCardSimpleItemCb
    }

    /**
     * Interface utilisée pour le click sur un niveau d'études.
     */
    interface OnStudyLevelClickListener {
        /**
         * Réagit au click sur un niveau d'études.
         *
         * @param studyLevelData Le niveau d'études cliqué.
         */
        fun onStudyLevelClicked(studyLevelData: StudyLevelData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyLevelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StudyLevelViewHolder(
            ExperienceFormBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: StudyLevelViewHolder, position: Int) {
        val studyLevelData = getItem(position)

        with(holder) {
            // A null filterResults shows as 0. For example, a level with no count fills
            // category_result_number with "0".
            title.text = title.context.resolveMessage(
                MessageNode.StringNode(
                    R.string.filter_category_title_with_result,
                    mapOf(
                        "filter_categorie_title" to studyLevelData.availableStudyLevel.name,
                        "category_result_number" to (studyLevelData.filterResults ?: 0).toString()
                    )
                )
            )
            // Set on every bind, because a recycled holder still shows the previous item's state.
            checkBox.isChecked = studyLevelData.isSelected
            // The click listener captures the item bound now, and each rebind replaces it, so a
            // recycled holder reports its current item.
            this.itemView.setOnClickListener {
                itemClickListener.onStudyLevelClicked(studyLevelData)
            }
        }
    }

    /**
     * DiffCallback permettant de savoir si les données sont identiques ou non par rapport à l'ancienne liste.
     */
    class StudyLevelDiffCallback : DiffUtil.ItemCallback<StudyLevelData>() {
        /**
         * Identity rests on the study level alone, so toggling a selection is seen as a content
         * change of the same item.
         */
        override fun areItemsTheSame(
            oldItem: StudyLevelData,
            newItem: StudyLevelData
        ): Boolean =
            oldItem.availableStudyLevel == newItem.availableStudyLevel


        /**
         * Uses data class equality over all three fields, so a changed filterResults alone
         * triggers a rebind.
         */
        override fun areContentsTheSame(
            oldItem: StudyLevelData,
            newItem: StudyLevelData
        ): Boolean = oldItem == newItem
    }
}
