/*
 * Builds the navigation requests that leave the profile screen. Each nested data class pairs one
 * navigation action id with the arguments that destination gets, packed into a fresh Bundle on
 * every read of arguments. Callers go through the companion's factory functions, since the outer
 * class cannot be instantiated, and several factories fill only some constructor parameters and
 * leave the rest at their defaults. Argument keys are plain string literals, so a renamed key on
 * one side goes unnoticed at compile time. The two web view actions share one private class that
 * differs only in the action id.
 */
package app.profile.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories and the nested classes as the only entry
 * points.
 */
class ProfileFragmentDirections private constructor() {
    data class ProfileToLanguageListAction(
        val isLanguageListEmpty: Boolean = true,
        val shouldDisplayConfirmBtn: Boolean = true
    ) : NavDirections {
        /**
         * The computed getter returns the resource id on each read, and that id ties this request
         * to one action in the navigation graph.
         */
        override val actionId: Int get() = R.id.action_profileFragment_to_languageListFragment

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle do not carry
         * into later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isLanguageListEmpty", this.isLanguageListEmpty)
            result.putBoolean("shouldDisplayConfirmBtn", this.shouldDisplayConfirmBtn)
            return result
        }

        // Text form carries the navigation action's name
        override fun toString(): String =
                "ActionProfileFragmentToLanguageListFragment(isLanguageListEmpty=$isLanguageListEmpty, shouldDisplayConfirmBtn=$shouldDisplayConfirmBtn)"
    }

    /**
     * The default origin is the literal "deeplink", but the companion factory always passes an
     * explicit value, so the default applies only to direct construction.
     */
    data class ProfileToContractCriteriaAction(
        val screenOrigin: String = "deeplink"
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_contractCriteriaFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("screenOrigin", this.screenOrigin)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToContractCriteriaFragment(screenOrigin=$screenOrigin)"
    }

    /**
     * Same three flags and keys as ProfileToResumeShortcutAction, and only the target graph id
     * differs, so a flag added to one class is not present in the other.
     */
    data class ProfileToResumeCompleteAction(
        val shouldUploadResume: Boolean = false,
        val previewFailed: Boolean = false,
        val resumeWithPassword: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_resume_complete_graph

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("shouldUploadResume", this.shouldUploadResume)
            result.putBoolean("previewFailed", this.previewFailed)
            result.putBoolean("resumeWithPassword", this.resumeWithPassword)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToResumeCompleteGraph(shouldUploadResume=$shouldUploadResume, previewFailed=$previewFailed, resumeWithPassword=$resumeWithPassword)"
    }

    /**
     * The companion has no factory for this action, so it is created by calling the constructor
     * directly.
     */
    data class ProfileToShortlistableNavGraphAction(
        val hasExperiences: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_shortlistable_nav_graph

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("hasExperiences", this.hasExperiences)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToShortlistableNavGraph(hasExperiences=$hasExperiences)"
    }

    data class ProfileToResumeShortcutAction(
        val shouldUploadResume: Boolean = false,
        val previewFailed: Boolean = false,
        val resumeWithPassword: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_resume_shortcut_graph

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("shouldUploadResume", this.shouldUploadResume)
            result.putBoolean("previewFailed", this.previewFailed)
            result.putBoolean("resumeWithPassword", this.resumeWithPassword)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToResumeShortcutGraph(shouldUploadResume=$shouldUploadResume, previewFailed=$previewFailed, resumeWithPassword=$resumeWithPassword)"
    }

    /**
     * isListEmpty defaults to true, so leaving it out claims an empty list, and the factory sets
     * only isListEmpty, which leaves comeFromCongratsView false.
     */
    data class ProfileToCompleteExperienceAction(
        val isListEmpty: Boolean = true,
        val comeFromCongratsView: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_complete_experience_nav_graph

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isListEmpty", this.isListEmpty)
            result.putBoolean("comeFromCongratsView", this.comeFromCongratsView)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToCompleteExperienceNavGraph(isListEmpty=$isListEmpty, comeFromCongratsView=$comeFromCongratsView)"
    }

    /**
     * The companion factory never sets experience, so requests made through it carry a null
     * experience.
     */
    data class ProfileToShortcutExperienceAction(
        val experience: Experience? = null,
        val comeFromCongratsView: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_shortcut_experience_nav_graph

        override val arguments: Bundle get() {
            val result = Bundle()
            // A run-time check of which interface Experience implements picks the Bundle method,
            // and the nullable casts let a null experience through, stored as a null value under
            // the key. If Experience implements neither interface, the experience key is left out
            // and only comeFromCongratsView is written.
            if (Parcelable::class.java.isAssignableFrom(Experience::class.java)) {
                result.putParcelable("experience", this.experience as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Experience::class.java)) {
                result.putSerializable("experience", this.experience as Serializable?)
            }
            result.putBoolean("comeFromCongratsView", this.comeFromCongratsView)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToShortcutExperienceNavGraph(experience=$experience, comeFromCongratsView=$comeFromCongratsView)"
    }

    /**
     * hasAProfilePicture has no default, unlike the other actions, so every caller must supply it.
     */
    data class ProfileToBottomSheetPictureAction(
        val hasAProfilePicture: Boolean
    ) : NavDirections {
        override val actionId: Int get() =
                R.id.action_profileFragment_to_bottomSheetUserPictureFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("hasAProfilePicture", this.hasAProfilePicture)
            return result
        }

        override fun toString(): String =
                "ActionProfileFragmentToBottomSheetUserPictureFragment(hasAProfilePicture=$hasAProfilePicture)"
    }

    companion object {
        /**
         * Only isLanguageListEmpty is passed, so shouldDisplayConfirmBtn keeps its default of
         * true; for example profileToLanguageListAction(false) yields a Bundle with
         * isLanguageListEmpty=false and shouldDisplayConfirmBtn=true.
         */
        fun profileToLanguageListAction(isLanguageListEmpty: Boolean) = ProfileToLanguageListAction(isLanguageListEmpty)

        fun profileToContractCriteriaAction(screenOrigin: String) = ProfileToContractCriteriaAction(screenOrigin)

        fun profileToResumeCompleteAction(shouldUploadResume: Boolean, previewFailed: Boolean, resumeWithPassword: Boolean) =
            ProfileToResumeCompleteAction(shouldUploadResume, previewFailed, resumeWithPassword)

        fun profileToResumeShortcutAction(shouldUploadResume: Boolean, previewFailed: Boolean, resumeWithPassword: Boolean) =
            ProfileToResumeShortcutAction(shouldUploadResume, previewFailed, resumeWithPassword)

        fun profileToShortcutExperienceAction(comeFromCongratsView: Boolean) =
            ProfileToShortcutExperienceAction(comeFromCongratsView = comeFromCongratsView)

        fun profileToCompleteExperienceAction(isListEmpty: Boolean) = ProfileToCompleteExperienceAction(isListEmpty)

        fun profileToBottomSheetPictureAction(hasAProfilePicture: Boolean) = ProfileToBottomSheetPictureAction(hasAProfilePicture)

        /**
         * ActionOnlyNavDirections carries just the action id and an empty argument Bundle.
         */
        fun actionProfileFragmentToParametersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_parametersFragment)

        /**
         * Both web view factories pass token, which may be null, and isResult through the shared
         * WebviewAction, and differ only in the action id.
         */
        fun actionProfileFragmentToFreyaWebviewFragment(token: String?, isResult: Boolean): NavDirections =
            WebviewAction(R.id.action_profileFragment_to_freyaWebviewFragment, token, isResult)

        fun actionProfileFragmentToMarcoWebviewFragment(token: String?, isResult: Boolean): NavDirections =
            WebviewAction(R.id.action_profileFragment_to_marcoWebviewFragment, token, isResult)
    }

    /** Opens a career test's web view (its arguments token and isResult). */
    private data class WebviewAction(override val actionId: Int, val token: String?, val isResult: Boolean) : NavDirections {
        /**
         * Keys token and isResult are written on each read, and a null token is stored as a null
         * string under its key.
         */
        override val arguments get() = Bundle().apply {
            putString("token", token)
            putBoolean("isResult", isResult)
        }
    }
}
