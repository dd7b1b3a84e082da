/*
 * A single RecyclerView list adapter that serves one of two lists, chosen by the constructor used:
 * profile cards with a ProfileListClickListener, or courses with a CourseSelectionListener. The
 * constructor fixes kind and the diff callback, and every later method branches on kind. In
 * profile mode each card subtype maps to an integer view type, that integer picks the view holder
 * to create, and binding dispatches on the holder class. Course mode uses one layout and wires
 * item clicks to onCourseSelected.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coursedialog.CourseDiffCallback
import app.test.EmptyCard
import app.test.ErrorCard
import app.test.ExperiencesCard
import app.test.HeaderCard
import app.test.InnoCarouselTests
import app.test.JobCriteriasCard
import app.test.LanguagesCard
import app.test.MissingInfoCard
import app.test.ProfileCard
import app.test.ResumeCard
import app.test.ShortlistOptCard
import app.test.ShortlistRequirementBanner
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import course.selection.CourseSelectionListener
import course.selection.CourseViewHolder
import profile.listitems.ErrorViewHolder
import profile.listitems.ExperienceCardViewHolder
import profile.listitems.JobCriteriaCardViewHolder
import profile.listitems.LanguageCardViewHolder
import profile.listitems.MissingRequirementShortlistViewHolder
import profile.listitems.NextLoadingViewHolder
import profile.listitems.ProfileHeaderViewHolder
import profile.listitems.ProfileListClickListener
import profile.listitems.ProfileMissingInfoViewHolder
import profile.listitems.ResumeCardViewHolder
import profile.listitems.ShortlistOptionCardViewHolder
import profile.listitems.TestInnoCarrouselViewHolder

class ProfileListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    // 0 = profile cards, 1 = course items
    private val kind: Int
    /**
     * Stored untyped so both constructors can share the field; its real type follows kind, and
     * onBindViewHolder casts it back on that basis.
     */
    private val clickListener: Any

    /**
     * The cast to ItemCallback<Any> is unchecked, so nothing at compile time stops items other
     * than ProfileCard from being submitted in this mode.
     */
    constructor(clickListener: ProfileListClickListener) :
            super(ProfileCard.diffCallback as DiffUtil.ItemCallback<Any>) {
        kind = 0
        this.clickListener = clickListener
    }

    /**
     * kind is only ever 0 or 1, which keeps the branches below in agreement even though
     * getItemViewType tests for 1 while the other methods test for 0.
     */
    constructor(clickListener: CourseSelectionListener) :
            super(CourseDiffCallback(1)) {
        this.kind = 1
        this.clickListener = clickListener
    }

    /**
     * In profile mode the item is cast to ProfileCard, and the inner when has no else, so it
     * compiles only while every ProfileCard subtype has a case; a new subtype needs an entry here
     * and a matching case in onCreateViewHolder. The integers only need to be distinct and to
     * match that method; for example a MissingInfoCard yields 17, which creates a
     * ProfileMissingInfoViewHolder. Course mode uses the superclass default view type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            1 -> super.getItemViewType(position)
            else -> when (getItem(position) as ProfileCard) {
                is HeaderCard -> 1
                is ErrorCard -> 2
                is InnoCarouselTests -> 3
                is ShortlistRequirementBanner -> 4
                is MissingInfoCard -> 17
                is ShortlistOptCard -> 5
                is ExperiencesCard -> 6
                is LanguagesCard -> 7
                is JobCriteriasCard -> 8
                is ResumeCard -> 9
                is EmptyCard -> 16
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Course mode ignores viewType and always inflates dropdown_simple_item without attaching
        // it, since RecyclerView attaches the row itself.
        return when (kind) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // A view type with no case here throws IllegalArgumentException.
                when (viewType) {
                    1 -> ProfileHeaderViewHolder.createViewHolder(inflater, parent)
                    2 -> ErrorViewHolder.createViewHolder(inflater, parent)
                    3 -> TestInnoCarrouselViewHolder.createViewHolder(inflater, parent)
                    5 -> ShortlistOptionCardViewHolder.createViewHolder(inflater, parent)
                    6 -> ExperienceCardViewHolder.createViewHolder(inflater, parent)
                    7 -> LanguageCardViewHolder.createViewHolder(inflater, parent)
                    8 -> JobCriteriaCardViewHolder.createViewHolder(inflater, parent)
                    9 -> ResumeCardViewHolder.createViewHolder(inflater, parent)
                    4 -> MissingRequirementShortlistViewHolder.createViewHolder(inflater, parent)
                    17 -> ProfileMissingInfoViewHolder.createViewHolder(inflater, parent)
                    16 -> NextLoadingViewHolder.createViewHolder(inflater, parent)
                    else -> throw IllegalArgumentException("Unknown view type")
                }
            }
            else -> CourseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dropdown_simple_item,
                        parent,
                        false
                    )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Dispatch goes by holder class, not by viewType, so the holder created for a
                // position must match that item's card subtype, or the as cast throws.
                // ErrorViewHolder and MissingRequirementShortlistViewHolder are bound without the
                // listener, and an unlisted holder type is left unbound without error.
                when (holder) {
                    is ProfileHeaderViewHolder -> holder.bind(
                        getItem(position) as HeaderCard,
                        clickListener as ProfileListClickListener
                    )
                    is ErrorViewHolder -> holder.bindError(getItem(position) as ErrorCard)
                    is TestInnoCarrouselViewHolder -> holder.bind(
                        getItem(position) as InnoCarouselTests,
                        clickListener as ProfileListClickListener
                    )
                    is ShortlistOptionCardViewHolder -> holder.bind(
                        getItem(position) as ShortlistOptCard,
                        clickListener as ProfileListClickListener
                    )
                    is ExperienceCardViewHolder -> holder.bind(
                        getItem(position) as ExperiencesCard,
                        clickListener as ProfileListClickListener
                    )
                    is LanguageCardViewHolder -> holder.bind(
                        getItem(position) as LanguagesCard,
                        clickListener as ProfileListClickListener
                    )
                    is JobCriteriaCardViewHolder -> holder.bind(
                        getItem(position) as JobCriteriasCard,
                        clickListener as ProfileListClickListener
                    )
                    is ResumeCardViewHolder -> holder.bind(
                        getItem(position) as ResumeCard,
                        clickListener as ProfileListClickListener
                    )
                    is MissingRequirementShortlistViewHolder -> holder.bind(
                        getItem(position) as ShortlistRequirementBanner
                    )
                    is ProfileMissingInfoViewHolder -> holder.bind(
                        getItem(position) as MissingInfoCard,
                        clickListener as ProfileListClickListener
                    )
                    is NextLoadingViewHolder -> holder.bind(
                        getItem(position) as EmptyCard,
                        clickListener as ProfileListClickListener
                    )
                }
            }
            else -> {
                // Course mode takes every item to be a Course and every holder a CourseViewHolder;
                // either cast throws ClassCastException otherwise.
                val viewHolder = holder as CourseViewHolder
                val course = getItem(position) as Course
                val courseListener = clickListener as CourseSelectionListener
                viewHolder.titleView.text = course.title
                // Each bind replaces the previous click listener, so a recycled row reports the
                // course captured when it was last bound.
                viewHolder.itemView.setOnClickListener {
                    courseListener.onCourseSelected(course)
                }
            }
        }
    }
}
