/*
 * Defines three navigation actions, each pairing a fixed action id from R with the arguments its
 * destination expects. The navigation framework reads actionId and arguments. arguments builds a
 * new Bundle on every access and picks putParcelable or putSerializable by checking the argument's
 * class at runtime. equals and hashCode cover every constructor field, so directions built from
 * the same values compare and hash equal.
 */
package app.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R
import java.io.Serializable

/**
 * Navigation directions leaving the detailed ad item screen.
 */
class JobDetailFragmentDirections {

    /**
     * Leads to the application congratulation screen and passes applyType under the key applyType.
     */
    class ActionToJobApplicationCongratulation(val applyType: ApplyType) : NavDirections {
        override val actionId: Int
            get() = R.id.action_detailedAdItemFragment_to_JobApplicationCongratulation

        override fun toString(): String {
            return "ActionDetailedAdItemFragmentToJobApplicationCongratulation(applyType=$applyType)"
        }

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from the declared type at runtime. An enum class takes the
                // Serializable branch because Java enums implement Serializable, and a type that
                // is neither makes arguments throw when it is read.
                if (Parcelable::class.java.isAssignableFrom(ApplyType::class.java)) {
                    result.putParcelable("applyType", this.applyType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplyType::class.java)) {
                    result.putSerializable("applyType", this.applyType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplyType::class.java.canonicalName + " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                    )
                }
                return result
            }

        /**
         * equals compares only applyType, so hashing it alone keeps equal directions hashing
         * alike.
         */
        override fun hashCode(): Int {
            return applyType.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToJobApplicationCongratulation) {
                return false
            }
            return applyType == other.applyType
        }
    }

    /**
     * Leads to the resume upload bottom sheet. resumeToUpload may be null, and the nullable casts
     * below put that null into the Bundle as a value.
     */
    class ActionToJobApplicationResumeUploadBottomsheet(
        val jobAdId: String,
        val previewFailed: Boolean,
        val passwordError: Boolean,
        val shouldUploadResume: Boolean,
        val resumeToUpload: PreviewDocument?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_detailedAdItemFragment_to_jobApplicationResumeUploadBottomsheet

        override fun toString(): String {
            return "ActionDetailedAdItemFragmentToJobApplicationResumeUploadBottomsheet(jobAdId=$jobAdId," +
                " previewFailed=$previewFailed, passwordError=$passwordError," +
                " shouldUploadResume=$shouldUploadResume, resumeToUpload=$resumeToUpload)"
        }

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("previewFailed", this.previewFailed)
                result.putBoolean("passwordError", this.passwordError)
                result.putBoolean("shouldUploadResume", this.shouldUploadResume)
                // A PreviewDocument type that is neither Parcelable nor Serializable leaves the
                // resumeToUpload key out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
                    result.putParcelable("resumeToUpload", this.resumeToUpload as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
                    result.putSerializable("resumeToUpload", this.resumeToUpload as Serializable?)
                }
                result.putString("jobAdId", this.jobAdId)
                return result
            }

        override fun hashCode(): Int {
            var result = jobAdId.hashCode()
            // Each Boolean adds 1 or 0 after the running value is multiplied by 31. For example,
            // with h as jobAdId.hashCode(), previewFailed true and the other two flags false, the
            // value before resumeToUpload is 29791*h+961. Int arithmetic wraps on overflow.
            result = 31 * result + (if (previewFailed) 1 else 0)
            result = 31 * result + (if (passwordError) 1 else 0)
            result = 31 * result + (if (shouldUploadResume) 1 else 0)
            // A null resumeToUpload contributes 0, which agrees with equals, where two nulls
            // compare equal.
            result = 31 * result + (resumeToUpload?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToJobApplicationResumeUploadBottomsheet) {
                return false
            }
            // Fields are checked in constructor order, and the first difference returns false.
            if (jobAdId != other.jobAdId) {
                return false
            }
            if (previewFailed != other.previewFailed) {
                return false
            }
            if (passwordError != other.passwordError) {
                return false
            }
            if (shouldUploadResume != other.shouldUploadResume) {
                return false
            }
            if (resumeToUpload != other.resumeToUpload) {
                return false
            }
            return true
        }
    }

    /**
     * Its action id names the resume upload bottom sheet as the source rather than the detailed ad
     * item screen. It carries jobAdId together with applyFormat.
     */
    class ActionToSimplifiedApplicationFragment(
        val jobAdId: String,
        val applyFormat: ApplyFormat
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_jobApplicationResumeUploadBottomsheet_to_SimplifiedApplicationFragment

        override fun toString(): String {
            return "ActionJobApplicationResumeUploadBottomsheetToSimplifiedApplicationFragment(" +
                "jobAdId=$jobAdId, applyFormat=$applyFormat)"
        }

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("jobAdId", this.jobAdId)
                // Uses the same runtime choice as applyType: Parcelable first, then Serializable,
                // and otherwise arguments throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ApplyFormat::class.java)) {
                    result.putParcelable("applyFormat", this.applyFormat as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplyFormat::class.java)) {
                    result.putSerializable("applyFormat", this.applyFormat as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplyFormat::class.java.canonicalName + " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                    )
                }
                return result
            }

        override fun hashCode(): Int {
            var result = jobAdId.hashCode()
            // For example, a jobAdId hash h and an applyFormat hash f give 31*h+f, wrapping on Int
            // overflow.
            result = 31 * result + applyFormat.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSimplifiedApplicationFragment) {
                return false
            }
            if (jobAdId != other.jobAdId) {
                return false
            }
            if (this.applyFormat != other.applyFormat) {
                return false
            }
            return true
        }
    }

    /**
     * Empty, so it adds no factory functions for these actions.
     */
    companion object
}
