/*
 * Fills the event details section: a localized title, a formatted start–end date line, an optional
 * location line and the registration status rows. bind first resets the status views
 * (registrationDate, fullWarning, registrationStatusExplanation) to hidden with a default blue
 * clock icon, then one branch per registration state shows only the views it needs, each through
 * setTextOrHide so that null or empty text hides the view. Durations come from formatDuration,
 * measured from the current time to a date held by the status, and are inserted into localized
 * templates under the key "duration".
 */
package app.event.details

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.event.RegistrationState2
import app.extensions.isNotNullOrEmpty
import app.format.DeviceUtils
import app.l10n.resolveL10n
import app.observers.ScreenItem.DetailsItem
import app.event.LocationType
import app.event.details.EventDetailDetailsItemLayoutBinding as MainLayoutBinding
import app.util.DateFormats as CommonHelper
import app.util.formatTimeAgo
import app.util.parseIsoDate
import app.util4.makeBold
import com.zenterel.zenterel.R
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import text.format.MessageNode
import timber.log.Timber

class EventDetailsViewHolder(private val binding: MainLayoutBinding) :
    BaseViewHolder<DetailsItem>(binding.root) {

    /**
     * The reset in bindDetailsDate must run before the status branch: holders are recycled, and a
     * view shown for an earlier item would otherwise stay visible when the new status does not
     * touch it.
     */
    override fun bind(position: Int, item: DetailsItem) {
        bindDetailsTitle()
        bindDetailsText(item, binding)
        bindDetailsLocation(item, binding)
        bindDetailsDate(binding)

        // States that reach else, and NotRegistered with RegistrationClosed, leave all three
        // status views hidden. For DidNotRegister, a missing date or a duration that formats to
        // nothing passes null to setTextOrHide and keeps registrationDate hidden; otherwise the
        // "registration opened" text appears beside the blue clock.
        when (val status = item.eventStatus) {
            is RegistrationState2.NotRegistered -> when (val reason = status.reason) {
                is RegistrationState2.NotRegistered.NotRegisteredReason.DidNotRegister -> binding.registrationDate.setTextOrHide(
                    reason.date?.let { date ->
                        formatDuration(
                            context = binding.registrationDate.context,
                            startDate = ZonedDateTime.now(),
                            endDate = date
                        )
                    }?.let { duration ->
                        binding.registrationDate.context.resolveL10n(
                            MessageNode.StringNode(
                                R.string.event_detail_details_registration_opened_formatted,
                                mapOf("duration" to duration)
                            )
                        )
                    }
                )
                is RegistrationState2.NotRegistered.NotRegisteredReason.RegistrationClosed -> // Nothing is shown for this reason
                    Unit
                is RegistrationState2.NotRegistered.NotRegisteredReason.RegistrationNotOpened -> {
                    // Here the date is required, so only an empty formatted duration can hide the
                    // row.
                    binding.registrationDate.setTextOrHide(
                        formatDuration(
                            context = binding.registrationDate.context,
                            startDate = ZonedDateTime.now(),
                            endDate = reason.date
                        )?.let { duration ->
                            binding.registrationDate.context.resolveL10n(
                                MessageNode.StringNode(
                                    R.string.event_detail_details_registration_not_opened_formatted,
                                    mapOf("duration" to duration)
                                )
                            )
                        }
                    )
                }
                is RegistrationState2.NotRegistered.NotRegisteredReason.EventFull -> {
                    // The full warning is always shown for a full event; the row below adds a
                    // duration only when the waiting list is enabled and a date is present.
                    binding.fullWarning.setTextOrHide(
                        binding.fullWarning.context.resolveL10n(
                            MessageNode.StringNode(R.string.event_detail_details_event_full, null)
                        )
                    )
                    // takeIf turns a disabled waiting list into null, which short-circuits the
                    // chain and hides registrationDate.
                    binding.registrationDate.setTextOrHide(
                        reason.takeIf { it.waitingListEnabled }
                            ?.date
                            ?.let { date ->
                                formatDuration(
                                    context = binding.registrationDate.context,
                                    startDate = ZonedDateTime.now(),
                                    endDate = date
                                )
                            }?.let { duration ->
                                binding.registrationDate.context.resolveL10n(
                                    MessageNode.StringNode(
                                        R.string.event_detail_details_registration_opened_formatted,
                                        mapOf("duration" to duration)
                                    )
                                )
                            }
                    )
                }
                is RegistrationState2.NotRegistered.NotRegisteredReason.EventCancelled -> {
                    // A cancelled event shows the registration-closed string in fullWarning, not
                    // in registrationDate.
                    binding.fullWarning.setTextOrHide(
                        binding.fullWarning.context.resolveL10n(
                            MessageNode.StringNode(R.string.event_detail_details_registeration_closed, null)
                        )
                    )
                }
                // Compared by equality rather than with is, as done for an object declaration.
                RegistrationState2.NotRegistered.NotRegisteredReason.NotAllowed -> {
                    binding.fullWarning.setTextOrHide(
                        binding.fullWarning.context.resolveL10n(
                            MessageNode.StringNode(R.string.event_detail_details_registration_unauthorized, null)
                        )
                    )
                }
            }
            is RegistrationState2.PendingRegistration -> binding.registrationDate.setStatusWithIcon(
                binding.registrationDate.context,
                binding.registrationDate.context.resolveL10n(
                    MessageNode.StringNode(R.string.event_detail_details_registration_not_completed, null)
                ),
                R.drawable.ic_clock_orange
            )
            is RegistrationState2.RegistrationLoading -> binding.registrationDate.setStatusWithIcon(
                binding.registrationDate.context,
                binding.registrationDate.context.resolveL10n(
                    MessageNode.StringNode(R.string.event_detail_details_registration_pending_list, null)
                ),
                R.drawable.ic_clock_orange
            )
            is RegistrationState2.RegisteredUnconfirmed -> {
                // setStatusWithIcon swaps the default blue clock for an orange one;
                // PendingRegistration and RegistrationLoading above do the same with their own
                // strings, and Registered uses a green check.
                binding.registrationDate.setStatusWithIcon(
                    binding.registrationDate.context,
                    binding.registrationDate.context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_details_registration_pending_validation, null)
                    ),
                    R.drawable.ic_clock_orange
                )
                // This state and RegistrationRefused are the only ones that show the explanation
                // row.
                binding.registrationStatusExplanation.setTextOrHide(
                    binding.registrationDate.context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_details_pending_validation_explanation, null)
                    )
                )
            }
            is RegistrationState2.Registered -> binding.registrationDate.setStatusWithIcon(
                binding.registrationDate.context,
                binding.registrationDate.context.resolveL10n(
                    MessageNode.StringNode(R.string.event_detail_details_registered, null)
                ),
                R.drawable.ic_check_green
            )
            is RegistrationState2.RegistrationRefused -> {
                // A refused registration uses the warning row and the explanation row, leaving
                // registrationDate hidden.
                binding.fullWarning.setTextOrHide(
                    binding.fullWarning.context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_details_registration_refused, null)
                    )
                )
                binding.registrationStatusExplanation.setTextOrHide(
                    binding.registrationStatusExplanation.context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_details_registration_refused_explanation, null)
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Passes the span from startDate to endDate to formatTimeAgo; a null or empty result becomes
     * null, which callers use to skip the template and hide the row.
     */
    private fun formatDuration(
        context: Context,
        startDate: ZonedDateTime,
        endDate: ZonedDateTime
    ): String? =
        CommonHelper.formatTimeAgo(startDate, endDate, context)?.takeIf { it.isNotNullOrEmpty() }

    /**
     * The heading is the same localized string for every item.
     */
    private fun bindDetailsTitle() {
        // set title
        binding.title.text = binding.title.context.resolveL10n(
            MessageNode.StringNode(R.string.event_detail_details_section_title, null)
        )
    }

    private fun bindDetailsText(
        item: DetailsItem,
        binding: MainLayoutBinding
    ) {
        // Text is set on every bind: spannableDates falls back to the raw strings on failure, so
        // an earlier item's dates never linger.
        binding.date.text = spannableDates(binding.date.context, item.startDate, item.endDate)
    }

    private fun bindDetailsLocation(
        item: DetailsItem,
        binding: MainLayoutBinding
    ) {
        // Runs in the location view's context so resolveL10n can be called inside the block.
        val locationText = binding.location.context.run {
            when (item.locationType) {
                LocationType.ADDRESS, LocationType.CAMPUS -> {
                    val location = item.location
                    val room = item.room
                    val text = StringBuilder(location.orEmpty())
                    // The separator is added only when both parts are present.
                    if (location.isNotNullOrEmpty() && room.isNotNullOrEmpty()) {
                        text.append(" | ")
                    }
                    // The room is appended only after some location text, so a room without a
                    // location is dropped: location "Hall A" with room "12" gives "Hall A | <room
                    // key>: 12", while room "12" alone yields null.
                    if (room.isNotNullOrEmpty() && text.isNotNullOrEmpty()) {
                        val roomKey = resolveL10n(
                            MessageNode.StringNode(R.string.event_detail_details_section_room_key, null)
                        )
                        text.append("$roomKey: $room")
                    }
                    // An empty builder becomes null so the view below is hidden.
                    text.toString().takeIf { it.isNotNullOrEmpty() }
                }
                // Online events show the location value unchanged, with no room.
                LocationType.ONLINE -> item.location
            }
        }
        binding.location.text = locationText
        binding.location.isVisible = locationText.isNotNullOrEmpty()
    }

    /**
     * Resets the status views for bind: all three hidden and registrationDate given the blue
     * clock, the icon that stays for states that call setTextOrHide on it directly.
     */
    private fun bindDetailsDate(
        binding: MainLayoutBinding
    ) {
        binding.registrationDate.isVisible = false
        binding.fullWarning.isVisible = false
        binding.registrationStatusExplanation.isVisible = false
        binding.registrationDate.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(binding.registrationDate.context, R.drawable.ic_clock_blue_20dp), null, null, null
        )
    }

    /**
     * Returns a SpannableString for the date line. Any failure, including a null from parseIsoDate
     * hitting !!, is logged and replaced by the unformatted "start - end" text.
     */
    private fun spannableDates(
        context: Context,
        startDate: String,
        endDate: String
    ) = runCatching {
        val startDateTime = CommonHelper.parseIsoDate(startDate)!!
        val endDateTime = CommonHelper.parseIsoDate(endDate)!!

        // HH'h'mm prints 24-hour time with a literal h, so 14:05 becomes 14h05; d MMMM prints the
        // day number and full month name in the default locale.
        val timeFormat = DateTimeFormatter.ofPattern("HH'h'mm")
        val dateFormat = DateTimeFormatter.ofPattern("d MMMM")

        val formattedStartDate = dateFormat.format(startDateTime)
        val formattedEndDate = dateFormat.format(endDateTime)
        val formattedStartTime = timeFormat.format(startDateTime)
        val formattedEndTime = timeFormat.format(endDateTime)

        // On the same calendar day the layout shows one date with two times; otherwise both dates
        // are shown, each with its time.
        if (startDateTime.toLocalDate()?.isEqual(endDateTime.toLocalDate()) == true) {
            val title = DeviceUtils.formatSameDay(
                context,
                formattedStartDate,
                formattedStartTime,
                formattedEndTime
            )
            SpannableString(title).apply {
                // Only the date parts go to makeBold; the times are not passed.
                makeBold(listOf(formattedStartDate))
            }
        } else {
            val title = DeviceUtils.formatDifferentDays(
                context,
                formattedStartDate,
                formattedStartTime,
                formattedEndDate,
                formattedEndTime
            )
            SpannableString(title).apply {
                makeBold(listOf(formattedStartDate, formattedEndDate))
            }
        }
    }.onFailure {
        // Logged here before the fallback text from getOrDefault is returned.
        Timber.e(it)
    }.getOrDefault(
        SpannableString("$startDate - $endDate")
    )

    /**
     * Shows the view only for non-null, non-empty text; the text is assigned in every case, so
     * hiding also clears the earlier value.
     */
    private fun TextView.setTextOrHide(text: String?) {
        visibility = if (text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        this.text = text
    }

    private fun TextView.setStatusWithIcon(
        context: Context,
        text: String?,
        @DrawableRes iconRes: Int
    ) {
        // The icon is set even when the text is empty and the view ends up hidden; a drawable that
        // cannot be loaded clears the start icon.
        val icon = ContextCompat.getDrawable(context, iconRes)
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        setTextOrHide(text)
    }

    companion object
}
