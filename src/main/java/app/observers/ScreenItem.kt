/*
 * Defines the rows of an event-details list as a sealed hierarchy: singleton markers, data rows
 * for the dates, description, header, attendees and organizers, a registration footer, and
 * spacers. The footer's action is its own sealed type. ITEM_CALLBACK gives DiffUtil equality for
 * both the identity check and the content check.
 */
package app.observers

import androidx.recyclerview.widget.DiffUtil
import app.event.ContactMethod
import app.event.LocationType
import app.event.RegistrationState2
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.core.entities.profile.Location

sealed class ScreenItem {
    /**
     * Objects equal only themselves, so DiffUtil always sees these rows as the same, unchanged
     * item.
     */
    object ScreenItemRegistrationHeader : ScreenItem()
    object ScreenItemLoaded : ScreenItem()

    data class DetailsItem(
        val startDate: String,
        val endDate: String,
        val closingReservation: String,
        val isEventFull: Boolean,
        val room: String?,
        val locationType: LocationType,
        val locationObject: Location?,
        val location: String?,
        val eventStatus: RegistrationState2,
        val isInternalVCF: Boolean
    ) : ScreenItem()

    data class DescriptionItem(val description: String) : ScreenItem()

    data class HeaderItem(val title: String, val type: String, val ImgUri: String) : ScreenItem()

    data class AttendersItem(val attendersList: List<CompanyDetail>) : ScreenItem()

    data class OrganizersItem(val organizerList: List<CompanyDetail>) : ScreenItem()

    data class RegisterFooterItem(
        val eventId: String,
        val subscriptionStatus: ContactMethod,
        val status: ScreenItemActionType,
        val isInternalVCF: Boolean
    ) : ScreenItem() {
        /**
         * Every variant overrides registrationPage, so code holding the base type can read it
         * without checking which action it is.
         */
        sealed class ScreenItemActionType(open val registrationPage: String) {
            data class Register(override val registrationPage: String) :
                ScreenItemActionType(registrationPage)

            data class Unregister(override val registrationPage: String) :
                ScreenItemActionType(registrationPage)

            data class CompleteRegistration(override val registrationPage: String) :
                ScreenItemActionType(registrationPage)

            data class RegisterToWaitingList(override val registrationPage: String) :
                ScreenItemActionType(registrationPage)

            /**
             * The only variant with an extra field; meetingPage defaults to an empty string when
             * omitted.
             */
            data class OngoingEvent(
                override val registrationPage: String,
                val meetingPage: String = ""
            ) : ScreenItemActionType(registrationPage)
        }
    }

    /**
     * A plain class uses reference equality, so a spacer created for a new list never matches the
     * old one and is diffed as a removal plus an insertion.
     */
    class ScreenItemSpacer : ScreenItem()

    companion object {
        @JvmField
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<ScreenItem>() {
            // Identity is full equality, so an edited row, for example a DescriptionItem whose
            // text changes, is reported as removed and re-inserted rather than changed.
            override fun areItemsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean =
                oldItem == newItem

            // DiffUtil asks this only for pairs that the check above already found equal, so for
            // those pairs it returns true.
            override fun areContentsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean =
                oldItem == newItem
        }
    }
}
