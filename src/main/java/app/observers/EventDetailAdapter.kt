/*
 * Shows the event detail screen as a list of typed items. getItemViewType turns each item subtype
 * into an integer code. onCreateViewHolder turns that code into a view holder, often building its
 * binding by hand from the inflated layout. onBindViewHolder passes the item at each position to
 * the holder's bind. ListAdapter uses the item type's ITEM_CALLBACK for diffing. The dark-mode
 * flag reaches only the description holder, and the item action callback reaches only the
 * organizers and attenders holders.
 */
package app.observers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ContentSection
import app.analytics3.AnalyticsEvent.CompanyPageClicked.CompanyPageSection
import app.event.details.BaseViewHolder
import app.event.details.ButtonsViewHolder
import app.event.details.ConstraintViewHolder
import app.event.details.EventCompaniesViewHolder
import app.event.details.EventDetailHeaderViewHolder
import app.event.details.EventDetailWebViewHolder
import app.event.details.EventDetailsViewHolder
import app.event.details.MatchParentViewHolder
import app.event.details.TitleMarginViewHolder
import app.ui.binding2.FooterButtonsBinding
import app.event.details.EventDetailDetailsItemLayoutBinding as MainLayoutBinding
import app.event.details.EventDetailDescriptionItemLayoutBinding as WebContentBinding
import app.ui.binding3.LoadingBinding
import com.zenterel.zenterel.databinding.EventDetailFullWidthBinding as FullWidthBinding
import app.observers.ScreenItem as EventDetailItem
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.NextLoadingButton

/**
 * isInternalVcf is read only when a description holder is created. The same onItemAction instance
 * goes to every companies holder this adapter creates.
 */
class EventDetailAdapter(
    private val isInternalVcf: Boolean,
    private val onItemAction: ((String?, CompanyPageSection?, ContentSection) -> Unit),
) : ListAdapter<EventDetailItem, RecyclerView.ViewHolder>(EventDetailItem.ITEM_CALLBACK) {

    /**
     * These codes must match the branches in onCreateViewHolder. The list order is not the code
     * order: Description is 3 and Organizers is 2. If a number changes here but not there, the
     * item gets the wrong holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is EventDetailItem.HeaderItem -> 0
            is EventDetailItem.DetailsItem -> 1
            is EventDetailItem.DescriptionItem -> 3
            is EventDetailItem.OrganizersItem -> 2
            is EventDetailItem.AttendersItem -> 4
            is EventDetailItem.RegisterFooterItem -> 5
            is EventDetailItem.ScreenItemSpacer -> 6
            is EventDetailItem.ScreenItemLoaded -> 7
            is EventDetailItem.ScreenItemRegistrationHeader -> 8
        }
    }

    /**
     * Both branches cast the holder to BaseViewHolder of the item type and bind it with the
     * position and the current item. Generic types are erased, so the item type is not checked at
     * runtime, and a holder that is not a BaseViewHolder fails the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BaseViewHolder<*> -> (holder as BaseViewHolder<EventDetailItem>).bind(
                position = position,
                item = getItem(position),
            )
            else -> (holder as BaseViewHolder<EventDetailItem>).bind(
                position = position,
                item = getItem(position),
            )
        }
    }

    @Suppress("SpellCheckingInspection")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            // Any unknown code falls back to a header holder instead of failing.
            when (viewType) {
                // Inside the with block, this refers to the LayoutInflater made from the parent's
                // context.
                0 -> EventDetailHeaderViewHolder.create(parent, this)
                // This binding is built by hand. The root view must be a ConstraintLayout, and all
                // six text views must exist. If one is missing, creation throws with that view's
                // resource name.
                1 -> EventDetailsViewHolder(
                    binding = inflate(R.layout.event_detail_details_item_layout, parent, false).run {
                        MainLayoutBinding(
                            mainLayout = this as ConstraintLayout,
                            date = findViewById<TextView>(R.id.date)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.date)),
                            warning = findViewById<TextView>(R.id.full_warning)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.full_warning)),
                            location = findViewById<TextView>(R.id.location)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.location)),
                            registrationDate = findViewById<TextView>(R.id.registration_date)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.registration_date)),
                            registrationStatus = findViewById<TextView>(R.id.registration_status_explanation)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.registration_status_explanation)),
                            title = findViewById<TextView>(R.id.title)
                                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title)),
                        )
                    }
                )
                // Organizers (2) and attenders (4) use the same holder type. Both receive the
                // callback that reports company page clicks and opens links.
                2 -> EventCompaniesViewHolder.create(parent, this, onItemAction)
                4 -> EventCompaniesViewHolder.create(parent, this, onItemAction)
                // The description holder checks that five views exist but keeps only the web view,
                // error message and retry button in its binding. forceDark gets the adapter's
                // internal-VCF flag.
                3 -> EventDetailWebViewHolder(
                    binding = inflate(R.layout.event_detail_description_item_layout, parent, false).run {
                        val webView = findViewById<WebView>(R.id.body_webview)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.body_webview))
                        // The layout must contain these views even though the binding does not keep them
                        findViewById<TextView>(R.id.description_title)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.description_title))
                        val errorMsg = findViewById<TextView>(R.id.error_msg)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.error_msg))
                        findViewById<ContentLoadingProgressBar>(R.id.loader)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loader))
                        // The retry button must be a NextLoadingButton. A view of another class
                        // under this id fails the cast.
                        val retryButton = findViewById<NextLoadingButton>(R.id.retry_bt)
                            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.retry_bt))
                        WebContentBinding(
                            mainLayout = this as ConstraintLayout,
                            webView = webView,
                            errorMsg = errorMsg,
                            retryButton = retryButton
                        )
                    },
                    forceDark = isInternalVcf
                )
                5 -> ButtonsViewHolder(
                    binding = FooterButtonsBinding.inflate(this, parent),
                    onButtonClick = {},
                )
                // Spacer (6) and loaded (7) items inflate the same full-width layout and differ
                // only in the holder that wraps it.
                6 -> TitleMarginViewHolder(
                    binding = FullWidthBinding.inflate(this, parent, false),
                )
                7 -> MatchParentViewHolder(
                    binding = FullWidthBinding.inflate(this, parent, false),
                )
                // The registration header (8) is shown with the loading layout.
                8 -> ConstraintViewHolder(
                    binding = LoadingBinding.inflate(this, parent),
                )
                else -> EventDetailHeaderViewHolder.create(parent, this)
            }
        }
}
