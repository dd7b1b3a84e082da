/*
 * Defines the navigation actions that leave the home screen. Each nested class pairs a fixed
 * action ID from R with the arguments it packs into a Bundle, and the companion offers factory
 * functions that callers use instead of the constructors. Equality and hashing cover exactly the
 * arguments, so two directions built with the same values compare equal.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.R
import java.io.Serializable

/**
 * The private constructor leaves only the nested classes and companion functions usable.
 */
class HomeFragmentDirections private constructor() {
    class ActionHomeFragmentToShortlistableNavGraph(
         val hasExperiences: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_homeFragment_to_shortlistable_nav_graph
        /**
         * A fresh Bundle is built on every read, so changing a returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("hasExperiences", this.hasExperiences)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false
            other as ActionHomeFragmentToShortlistableNavGraph
            if (this.hasExperiences != other.hasExperiences) return false
            return true
        }

        override fun hashCode(): Int {
            // Only two hash values exist, 1 for true and 0 for false, which matches equals
            // comparing only this flag.
            val result = if (hasExperiences) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionHomeFragmentToShortlistableNavGraph(hasExperiences=${hasExperiences})"
        }
    }

    /**
     * Works like the class above, carrying one flag that is false when built without an argument.
     */
    class ActionHomeFragmentToShortcutExperienceNavGraph(
         val comeFromCongratsView: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_homeFragment_to_shortcut_experience_nav_graph
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("comeFromCongratsView", this.comeFromCongratsView)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false
            other as ActionHomeFragmentToShortcutExperienceNavGraph
            if (this.comeFromCongratsView != other.comeFromCongratsView) return false
            return true
        }

        override fun hashCode(): Int {
            val result = if (comeFromCongratsView) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionHomeFragmentToShortcutExperienceNavGraph(comeFromCongratsView=${comeFromCongratsView})"
        }
    }

    companion object {
        /**
         * Always passes NONE as the answer status and "feedbox" as openedFromContext, so only the
         * ad data and school URI vary.
         */
        fun actionToJobDetail(detailItemVD: DetailedAdViewData?, schoolUri: String?):
                NavDirections =
            ActionHomeFragmentToJobDetailNavGraph(detailItemVD,
                DetailedAdViewData.ShortlistAnswerStatus.NONE,schoolUri,"feedbox")

        /**
         * Actions without arguments use ActionOnlyNavDirections, whose arguments Bundle is empty.
         */
        fun actionHomeFragmentToAcceptNotificationsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_acceptNotificationsFragment)

        fun actionHomeFragmentToAlgoliaSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_algoliaSearchFragment)

        fun actionHomeFragmentToSearchFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_searchFragment)

        /**
         * Unlike the class's own default, this factory makes the caller give a referrer.
         */
        fun actionHomeFragmentToSavedFragment(referrer: String): NavDirections = ActionHomeFragmentToSavedFragment(referrer)

        fun actionHomeFragmentToShortlistableNavGraph(hasExperiences: Boolean): NavDirections =
            ActionHomeFragmentToShortlistableNavGraph(hasExperiences)
    }

    /**
     * Built directly without a value, referrer is "deeplink".
     */
    class ActionHomeFragmentToSavedFragment(
         val referrer: String = "deeplink"
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_homeFragment_to_savedFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("referrer", this.referrer)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false
            other as ActionHomeFragmentToSavedFragment
            if (this.referrer != other.referrer) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash follows the referrer string alone, matching equals.
            var result = referrer.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionHomeFragmentToSavedFragment(referrer=${referrer})"
        }
    }

    /**
     * All four arguments have defaults: built bare, schoolUri is "deeplink", shortlistAnswer is
     * NONE and the other two are null.
     */
    class ActionHomeFragmentToJobDetailNavGraph(
        val detailItemVD: DetailedAdViewData? = null,
        val shortlistAnswer: DetailedAdViewData.ShortlistAnswerStatus = DetailedAdViewData.ShortlistAnswerStatus.NONE,
        val schoolUri: String? = "deeplink",
        val openedFromContext : String? = null
    ) : NavDirections {

        override val actionId: Int get() = R.id.action_homeFragment_to_job_detail_nav_graph
        override val arguments: Bundle get() {
            val result = Bundle()
            // The type check picks the Bundle method by the interface DetailedAdViewData
            // implements, with Parcelable taking precedence; if it implements neither, the
            // "detailItemVD" key is not written at all, and a null value is stored as a null
            // entry.
            if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                result.putParcelable("detailItemVD", this.detailItemVD as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                result.putSerializable("detailItemVD", this.detailItemVD as Serializable?)
            }
            // Same choice for the answer status, which is non-null so the cast never meets null.
            if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java)) {
                result.putParcelable("shortlistAnswer",
                    this.shortlistAnswer as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java)) {
                result.putSerializable("shortlistAnswer",
                    this.shortlistAnswer as Serializable)
            }
            // Null strings are written as null entries rather than skipped.
            result.putString("schoolUri", this.schoolUri)
            result.putString("openedFromContext", this.openedFromContext)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false
            other as ActionHomeFragmentToJobDetailNavGraph
            if (this.detailItemVD != other.detailItemVD) return false
            if (this.shortlistAnswer != other.shortlistAnswer) return false
            if (this.schoolUri != other.schoolUri) return false
            if (this.openedFromContext != other.openedFromContext) return false
            return true
        }

        override fun hashCode(): Int {
            // Null fields hash to 0. Example: with detailItemVD, schoolUri and openedFromContext
            // all null and the status hashing to h, result goes 0, then h, then 31h, then 961h.
            var result = detailItemVD?.hashCode() ?: 0
            result = 31 * result + shortlistAnswer.hashCode()
            result = 31 * result + schoolUri.hashCode()
            result = 31 * result + openedFromContext.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionHomeFragmentToJobDetailNavGraph(detailItemVD=$detailItemVD, shortlistAnswer=$shortlistAnswer, schoolUri=$schoolUri, openedFromContext=$openedFromContext)"
        }
    }
}
