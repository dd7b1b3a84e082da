/*
 * Carries the four arguments of the detailed ad item screen and rebuilds them from a navigation
 * Bundle. fromBundle fills a field from its key only when that key is present, so absent keys keep
 * the same defaults as the constructor. equals and hashCode cover the same four fields, so equal
 * instances also hash alike.
 */
package app.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.job.DetailedAdViewData
import java.io.Serializable

/**
 * Navigation arguments of the detailed ad item screen.
 */
class DetailedAdItemFragmentArgs(
    val detailItem: DetailedAdViewData? = null,
    val schoolUri: String? = "deeplink",
    val openedFromContext: String? = null,
    val shortlistAnswer: DetailedAdViewData.ShortlistAnswerStatus = DetailedAdViewData.ShortlistAnswerStatus.NONE
) : NavArgs {

    override fun toString(): String {
        // The label detailItemVD matches the Bundle key that fromBundle reads for detailItem.
        return "DetailedAdItemFragmentArgs(detailItemVD=$detailItem, schoolUri=$schoolUri" +
            ", openedFromContext=$openedFromContext"+", shortlistAnswer=$shortlistAnswer)"
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing detailItem is
        // handled the same way the ?: 0 branches below handle null strings.
        var result = detailItem.hashCode()
        result = 31 * result + (schoolUri?.hashCode() ?: 0)
        result = 31 * result + (openedFromContext?.hashCode() ?: 0)
        result = 31 * result + (shortlistAnswer.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailedAdItemFragmentArgs) {
            return false
        }
        // Each && stops comparing once a field differs, and all four fields must be equal for the
        // result to be true.
        var result = detailItem == other.detailItem
        result = result && schoolUri == other.schoolUri
        result = result && openedFromContext == other.openedFromContext
        result = result && shortlistAnswer == other.shortlistAnswer
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailedAdItemFragmentArgs {
            var detailItem: DetailedAdViewData? = null
            // Gives the Bundle this class's loader so that app-defined Parcelable or Serializable
            // values can be unmarshalled when they are read.
            bundle.classLoader = DetailedAdItemFragmentArgs::class.java.classLoader
            var schoolUri: String? = "deeplink"
            if (bundle.containsKey("detailItemVD")) {
                // The check depends only on the class, so it either always passes or throws before
                // any value is read.
                if (!Parcelable::class.java.isAssignableFrom(DetailedAdViewData::class.java) &&
                    !Serializable::class.java.isAssignableFrom(DetailedAdViewData::class.java)
                ) {
                    throw UnsupportedOperationException(DetailedAdViewData::class.java.canonicalName +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                detailItem = bundle.get("detailItemVD") as DetailedAdViewData?
            }
            if (bundle.containsKey("schoolUri")) {
                // A present key that holds null sets schoolUri to null instead of keeping the
                // "deeplink" default.
                schoolUri = bundle.getString("schoolUri")
            }
            var openedFromContext: String? = null
            if (bundle.containsKey("openedFromContext")) {
                openedFromContext = bundle.getString("openedFromContext")
            }
            var shortlistAnswerStatus = DetailedAdViewData.ShortlistAnswerStatus.NONE
            if (bundle.containsKey("shortlistAnswer")) {
                if (!Parcelable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java) &&
                    !Serializable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java)
                ) {
                    throw UnsupportedOperationException(DetailedAdViewData.ShortlistAnswerStatus::class.java.canonicalName +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike the nullable strings, a present key with a null value is rejected with
                // IllegalArgumentException, while an absent key leaves NONE.
                shortlistAnswerStatus = bundle.get("shortlistAnswer") as DetailedAdViewData.ShortlistAnswerStatus? ?:
                    throw IllegalArgumentException("Argument \"shortlistAnswer\" is marked as non-null but was passed a null value.")
            }

            return DetailedAdItemFragmentArgs(detailItem, schoolUri,
                openedFromContext, shortlistAnswerStatus)
        }
    }
}
