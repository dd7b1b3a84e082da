/*
 * Renders a mixed list of ListItem rows (empty screen, load error, event cards, show-more, loading
 * skeletons and section headers) in a RecyclerView. getItemViewType maps each item class to an
 * integer type, onCreateViewHolder builds a distinct holder class for each type, and
 * onBindViewHolder picks its branch by holder class. The item casts inside binding are only valid
 * because these three methods stay in step. Diffing and list updates go through ListAdapter with
 * ListItem.diffCallback, so callers hand over whole lists instead of changing items in place.
 */
package app.events.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import app.event.LocationType
import app.event.RegistrationState
import app.util.isNotNullOrEmpty
import app.util2.resolveLocalizedString
import app.ui.listitem.ListItemBinding
import org.threeten.bp.ZonedDateTime
import text.format.MessageNode
import app.ui.binding2.CardEventItemBinding
import com.zenterel.zenterel.databinding.FullWidthBinding
import app.ui.binding3.ScrollBinding
import app.ui.clicks.BaseViewHolder
import app.ui.clicks.CompanyViewHolder
import app.ui.clicks.BindingViewHolder
import app.ui.clicks.ItemViewHolder
import app.ui.clicks.PlaceholderViewHolder
import app.ui.clicks.ShowMoreViewHolder
import app.ui.clicks.SimpleViewHolder
import app.ui.binding.LoadingItemBinding
import app.util.DateFormats
import app.util.formatTimeAgo
import app.util.parseIsoDate
import app.util.ViewFinder
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.EmptyScreenView
import com.zenterel.uicommon.customview.date.CustomDateDisplayView

/**
 * onItemCardClicked receives the bound EventCardItem when a card's root view is tapped;
 * onClickListener is attached to the error row's retry button and receives the raw view click.
 */
class EventListAdapter(
    private val onItemCardClicked: (EventCardItem) -> Unit,
    private val onClickListener: View.OnClickListener
) : ListAdapter<ListItem, BaseViewHolder>(ListItem.diffCallback) {

    /**
     * These values only have to be distinct and used the same way in getItemViewType and
     * onCreateViewHolder; their order carries no meaning.
     */
    companion object {
        private const val SKELETON_ITEM_TYPE = 3
        private const val EMPTY_ITEM_TYPE = 0
        private const val ERROR_ITEM_TYPE = 1
        private const val EVENT_CARD_ITEM_TYPE = 2
        private const val SHOW_MORE_ITEM_TYPE = 4
        private const val SECTION_ITEM_TYPE = 5
    }

    /**
     * Any ListItem subclass without a branch here throws NoSuchFieldException. A new row kind
     * therefore needs a constant, a branch here and a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is EmptyItem -> EMPTY_ITEM_TYPE
            is ErrorItem -> ERROR_ITEM_TYPE
            is EventCardItem -> EVENT_CARD_ITEM_TYPE
            is ShowMoreItem -> SHOW_MORE_ITEM_TYPE
            is SkeletonItem -> SKELETON_ITEM_TYPE
            is EventListItem -> SECTION_ITEM_TYPE
            else -> throw NoSuchFieldException("Item: ${getItem(position)} is unknown")
        }

    /**
     * Holders are recycled, so every branch that shows data must set or reset each view it
     * touches. Otherwise a previous item's text, visibility or listener would stay on screen.
     * ShowMoreViewHolder and SimpleViewHolder get nothing here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            // PlaceholderViewHolder is already bound to the empty screen layout
            is PlaceholderViewHolder -> Unit
            is BindingViewHolder -> holder.run {
                // The error message takes no arguments, but it is resolved again on every bind
                // from the holder's own context.
                binding.title.text = resolveLocalizedString(binding.title.context,
                    MessageNode.StringNode(R.string.load_list_events_error_message, null)
                )
                binding.retryButton.setOnClickListener(onClickListener)
            }
            is CompanyViewHolder -> holder.run {
                // This cast holds because CompanyViewHolder is only created for
                // EVENT_CARD_ITEM_TYPE, which getItemViewType returns only for EventCardItem.
                val eventItem = getItem(position) as EventCardItem

                binding.title.text = eventItem.title
                setTextOrHide(binding.subtitle, eventItem.subtitle)
                binding.apply {
                    val startDate =
                        DateFormats.parseIsoDate(eventItem.startDate)?.toLocalDate()
                    // The end date is kept only when a start date parsed and the end falls on a
                    // different calendar day. An event that starts and ends on the same day
                    // therefore shows a single date, and a two-day event shows a range.
                    val endDate =
                        DateFormats.parseIsoDate(eventItem.endDate)?.toLocalDate()
                            ?.takeIf { startDate != null && !it.isEqual(startDate) }

                    // If the start date does not parse, the whole date view is hidden, even when
                    // the end date is valid.
                    if (startDate != null) {
                        dateView.visibility = View.VISIBLE
                        val display =
                            if (endDate != null) {
                                val context = dateView.context
                                with(CustomDateDisplayView.DateDisplay) {
                                    // In the range branch the first component of getDateParts is
                                    // discarded. In the single-date branch that same component is
                                    // passed as the day of week.
                                    val (_, startDay, startMonth) = getDateParts(startDate)
                                    val (_, endDay, endMonth) = getDateParts(endDate)
                                    val startDayFormatted = padTwoDigits(startDay)
                                    val endDayFormatted = padTwoDigits(endDay)
                                    val startDateAccessibility =
                                        formatDate(startDate)
                                    val endDateAccessibility =
                                        formatDate(endDate)
                                    // The spoken range is built by putting the two formatDate
                                    // results into the startDate and endDate placeholders. The
                                    // result is nullable, so orEmpty below passes an empty string
                                    // rather than null.
                                    val accessibilityText =
                                        resolveLocalizedString(context,
                                            MessageNode.StringNode(
                                                R.string.accessibility_range_date,
                                                mapOf("startDate" to startDateAccessibility, "endDate" to endDateAccessibility)
                                            )
                                        )

                                    CustomDateDisplayView.DateDisplay.Range(
                                        startDateMonthDay = startDayFormatted,
                                        startDateMonth = startMonth,
                                        endDateMonthDay = endDayFormatted,
                                        endDateMonth = endMonth,
                                        accessibilityText.orEmpty()
                                    )
                                }
                            } else {
                                with(CustomDateDisplayView.DateDisplay) {
                                    val (dayOfWeek, day, month) = getDateParts(startDate)
                                    val dayFormatted = padTwoDigits(day)
                                    CustomDateDisplayView.DateDisplay.SingleDate(
                                        dayOfWeek,
                                        dayFormatted,
                                        month,
                                        formatDate(startDate)
                                    )
                                }
                            }
                        // This is reached only when the view was made visible just above, so a
                        // recycled holder whose previous item had no date shows the view again.
                        dateView.setDate(display)
                    } else {
                        dateView.visibility = View.GONE
                    }
                }
                // Online events show location as given. Other events join location and room. For
                // example, location "Hall A" with room "12" gives "Hall A | Room: 12", and
                // location "Hall A" with no room gives "Hall A". A missing location with room "12"
                // gives an empty string, so the room is dropped and takeIf passes null.
                setTextOrHide(
                    binding.location,
                    when (eventItem.locationType) {
                        LocationType.ONLINE -> eventItem.location
                        else -> buildString {
                            append(eventItem.location.orEmpty())
                            if (eventItem.location.isNotNullOrEmpty() && eventItem.room.isNotNullOrEmpty()) {
                                append(" | ")
                            }

                            // the room is only appended when it is not empty and something was
                            // written before it
                            eventItem.room?.takeIf { it.isNotNullOrEmpty() && isNotNullOrEmpty() }?.let {
                                append("Room: $it")
                            }
                        }.takeIf { it.isNotNullOrEmpty() }
                    }

                )

                // The exclusivity views are cleared first so a recycled holder never keeps another
                // item's school. The isPrivate check below then sets them again.
                setTextOrHide(binding.exclusivity, null)
                binding.exclusivityLogo.visibility = View.GONE

                binding.company.visibility = View.VISIBLE
                binding.companyLogo.visibility = View.VISIBLE
                // When the event has no organizer, both name and logo URL reach loadCompanyLogo as
                // null, and the company views are still made visible.
                loadCompanyLogo(
                    eventItem.organizer?.name,
                    eventItem.organizer?.logoUrl,
                    binding.company,
                    binding.companyLogo
                )
                // Private events reuse the exclusivity text and logo slots to show the school's
                // name and logo, which may be null when no school is set.
                if (eventItem.isPrivate) {
                    binding.exclusivity.visibility = View.VISIBLE
                    binding.exclusivityLogo.visibility = View.VISIBLE
                    loadCompanyLogo(
                        eventItem.school?.name,
                        eventItem.school?.logoUrl,
                        binding.exclusivity,
                        binding.exclusivityLogo
                    )
                } else {
                    binding.exclusivity.visibility = View.GONE
                    binding.exclusivityLogo.visibility = View.GONE
                }
                val eventStatus = eventItem.eventStatus
                // The separator, clock icon and empty text are reset before the status branch, so
                // branches that write nothing keep these defaults. A Cancelled event only turns
                // the separator on, and the timed states leave the text empty when formatTimeAgo
                // returns null.
                updateSeparatorVisibility(false)
                binding.registrationStatus.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        binding.registrationStatus.context,
                        R.drawable.ic_blue_clock_transparent_arrow
                    ),
                    null,
                    null,
                    null
                )
                binding.registrationStatus.text = null
                // Each timed state measures from now to a different instant. RegistrationOpen uses
                // registrationDeadline, Started uses endAt and Default uses startAt. Full,
                // Finished and Closed show fixed strings with their own icons.
                when (eventStatus) {
                    is RegistrationState.RegistrationOpen -> {
                        // The formatted gap is put into the time_left placeholder. If
                        // formatTimeAgo returns null, no text or icon is set beyond the reset
                        // above.
                        val timeAgo = DateFormats.formatTimeAgo(
                            ZonedDateTime.now(),
                            eventStatus.registrationDeadline,
                            binding.registrationStatus.context
                        )
                        timeAgo?.let {
                            setTextWithIcon(
                                binding.registrationStatus,
                                binding.registrationStatus.context,
                                resolveLocalizedString(binding.registrationStatus.context,
                                    MessageNode.StringNode(
                                        R.string.event_card_status_registration_coming_formatted,
                                        mapOf("time_left" to it)
                                    )
                                ),
                                R.drawable.ic_blue_clock_transparent_arrow
                            )
                        }
                    }
                    is RegistrationState.Started -> {
                        // Same flow as the open-registration case, but it counts down to endAt
                        // with the in-progress string and the ongoing-arrows icon.
                        val timeAgo = DateFormats.formatTimeAgo(
                            ZonedDateTime.now(),
                            eventStatus.endAt,
                            binding.registrationStatus.context
                        )
                        timeAgo?.let {
                            setTextWithIcon(
                                binding.registrationStatus,
                                binding.registrationStatus.context,
                                resolveLocalizedString(binding.registrationStatus.context,
                                    MessageNode.StringNode(
                                        R.string.event_card_status_in_progress_formatted,
                                        mapOf("time_left" to it)
                                    )
                                ),
                                R.drawable.ic_ongoing_arrows_blue
                            )
                        }
                    }
                    is RegistrationState.Full -> {
                        setTextWithIcon(
                            binding.registrationStatus,
                            binding.registrationStatus.context,
                            resolveLocalizedString(binding.registrationStatus.context,
                                MessageNode.StringNode(R.string.event_card_status_full, null)
                            ),
                            R.drawable.ic_exclamation_in_blue_circle
                        )
                    }
                    is RegistrationState.Default -> {
                        // Default counts down to the event's startAt and uses the starts-in string
                        // with a calendar icon.
                        val timeAgo = DateFormats.formatTimeAgo(
                            ZonedDateTime.now(),
                            eventStatus.startAt,
                            binding.registrationStatus.context
                        )
                        timeAgo?.let {
                            setTextWithIcon(
                                binding.registrationStatus,
                                binding.registrationStatus.context,
                                resolveLocalizedString(binding.registrationStatus.context,
                                    MessageNode.StringNode(
                                        R.string.event_card_status_starts_in_formatted,
                                        mapOf("time_left" to it)
                                    )
                                ),
                                R.drawable.ic_calendar_blue
                            )
                        }
                    }
                    is RegistrationState.Finished -> {
                        setTextWithIcon(
                            binding.registrationStatus,
                            binding.registrationStatus.context,
                            resolveLocalizedString(binding.registrationStatus.context,
                                MessageNode.StringNode(R.string.event_card_status_registration_closed, null)
                            ),
                            R.drawable.ic_transparent_cross_in_blue_circle
                        )
                    }
                    is RegistrationState.Closed -> {
                        setTextWithIcon(
                            binding.registrationStatus,
                            binding.registrationStatus.context,
                            resolveLocalizedString(binding.registrationStatus.context,
                                MessageNode.StringNode(R.string.event_card_status_registered, null)
                            ),
                            R.drawable.ic_check_blue
                        )
                    }
                    is RegistrationState.Cancelled -> {
                        updateSeparatorVisibility(true)
                    }
                }
                // The listener is replaced on every bind, so the lambda always captures the item
                // now at this position, not the one that was bound earlier.
                binding.root.setOnClickListener {
                    onItemCardClicked(
                        eventItem
                    )
                }
                Unit
            }
            is ShowMoreViewHolder -> Unit
            // SimpleViewHolder is already bound to the skeleton item layout
            is SimpleViewHolder -> Unit
            is ItemViewHolder -> holder.run {
                // ItemViewHolder is only created for SECTION_ITEM_TYPE, whose items are always
                // EventListItem.
                val listItem = getItem(position) as EventListItem
                (binding.title as TextView).text = when (listItem) {
                    is EventListItem.EventsHeader -> {
                        // Despite its name, this value is the title view's context, which is used
                        // only to resolve the string.
                        val title = (binding.title as TextView).context
                        // The count is turned into text for the number_of_events placeholder. Both
                        // header kinds use the same argument and differ only in the string
                        // resource.
                        val numberOfItem = listItem.number.toString()
                        resolveLocalizedString(title,
                            MessageNode.StringNode(
                                R.string.event_list_view_section_events_title,
                                mapOf(
                                    "number_of_events" to numberOfItem
                                )
                            )
                        )
                    }
                    is EventListItem.PinnedEventsHeader -> {
                        val title = (binding.title as TextView).context
                        val numberOfItem = listItem.number.toString()
                        resolveLocalizedString(title,
                            MessageNode.StringNode(
                                R.string.event_list_view_section_pinned_events_title,
                                mapOf(
                                    "number_of_events" to numberOfItem
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Unknown view types throw NoSuchFieldException. This can only happen if getItemViewType
     * returns a value that has no branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ERROR_ITEM_TYPE -> BindingViewHolder(FullWidthBinding.inflate(layoutInflater, parent, false))
            EVENT_CARD_ITEM_TYPE -> CompanyViewHolder(
                CardEventItemBinding.inflate(
                    layoutInflater,
                    parent
                )
            )
            // The empty layout is bound by hand. The empty_view child is looked up, and if it is
            // absent a NullPointerException is thrown that names the missing resource ID.
            EMPTY_ITEM_TYPE -> {
                val view = layoutInflater.inflate(R.layout.view_empty_event, parent, false)
                val emptyView = ViewFinder.findChildViewById(view, R.id.empty_view) as EmptyScreenView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.empty_view)
                    )
                // The cast assumes the root of view_empty_event is a NestedScrollView; any other
                // root type throws a ClassCastException here.
                PlaceholderViewHolder(
                    ScrollBinding(
                        view as NestedScrollView,
                        emptyView,
                        1
                    )
                )
            }
            SKELETON_ITEM_TYPE -> SimpleViewHolder(
                LoadingItemBinding.inflate(
                    layoutInflater,
                    parent
                )
            )
            // The show-more row is inflated from the event-card layout, but onBindViewHolder
            // writes nothing into it.
            SHOW_MORE_ITEM_TYPE -> ShowMoreViewHolder(
                CardEventItemBinding.inflate(
                    layoutInflater,
                    parent
                )
            )
            // Section headers are bound by hand in the same way as the empty screen. The title
            // child must exist, and the layout root must be a ConstraintLayout.
            SECTION_ITEM_TYPE -> {
                val view = layoutInflater.inflate(R.layout.view_list_section_title, parent, false)
                val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                    )
                ItemViewHolder(
                    ListItemBinding(
                        view as ConstraintLayout,
                        title,
                        1
                    )
                )
            }

            else -> throw NoSuchFieldException("ViewType: $viewType is unknown")
        }
    }
}
