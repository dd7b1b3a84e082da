/*
 * Turns a list of job-ad detail items into RecyclerView rows for a job detail screen.
 * getItemViewType maps each item subclass to an integer, onCreateViewHolder inflates the binding
 * and holder for that integer, and onBindViewHolder picks a private bind extension by holder class
 * and fills the views from the item. Taps in the rows are passed to the lambdas in
 * JobDetailCallbacks, which the adapter keeps for its whole life. ListAdapter's diff callback
 * decides which rows are rebound when a new list is submitted. onViewAttachedToWindow reports
 * company sections as they come on screen, using the item that bindCompany stored on the holder.
 */
package app.detail

import android.net.Uri
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenterel.zenterel.databinding.ItemJobDetailApplyBinding as ProfileInfoCardBinding
import com.zenterel.zenterel.databinding.ItemJobDetailCompanyBinding
import com.zenterel.zenterel.databinding.ItemJobDetailDetailsBinding as FourViewBinding
import com.zenterel.zenterel.databinding.ItemJobDetailAppliedBinding as InfoRowBinding
import com.zenterel.zenterel.databinding.ItemJobDetailHeaderBinding as ItemListBinding
import app.ui.binding3.LoadingBinding
import com.zenterel.zenterel.databinding.ItemJobDetailDescriptionBinding as ProgressBinding
import com.zenterel.zenterel.databinding.ItemJobDetailExternalApplyBinding as RadioBinding
import com.zenterel.zenterel.databinding.ItemJobDetailPlaceholderBinding as ScrollBinding
import com.zenterel.zenterel.databinding.ItemJobDetailInsightsBinding as ToggleView
import com.bumptech.glide.Glide
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.CriterionField
import com.zenterel.zenterel.R
import app.jobdetail.holders.ApplyHolder
import app.jobdetail.holders.BaseDetailHolder
import app.jobdetail.holders.DescriptionHolder
import app.jobdetail.holders.DetailHolder
import app.jobdetail.holders.EmptyHolder
import app.jobdetail.holders.FollowButtonHolder
import app.jobdetail.holders.InfoHolder
import app.jobdetail.holders.JobDetailRowHolder
import app.jobdetail.holders.ListHolder
import app.jobdetail.holders.LoadingHolder
import app.jobdetail.holders.SpacerHolder
import app.jobdetail.holders.TagHolder
import org.threeten.bp.temporal.ChronoUnit
import app.ui.binding.LoadingItemBinding
import app.analytics3.AnalyticsEvent.CompanyContentClick.CompanyContentType
import app.analytics3.AnalyticsEvent.CompanyPageClicked.CompanyPageSection
import extensions.hasValue
import spans.makeBold
import spans.applyColor
import app.util2.resolveLocalizedString
import text.format.MessageNode
import utils.JobFormatter
import util.resolveColor as colorFromAttr
import utils.setTextOrHide
import common.show

/**
 * The callbacks object is read again on every bind, and each bind copies the lambdas it needs into
 * locals before the click listeners capture them.
 */
class JobDetailsAdapter(
    val callbacks: JobDetailCallbacks
) : ListAdapter<DetailedAdItem, BaseDetailHolder>(DetailedAdItem.diffCallback) {

    /**
     * The when is an expression with no else branch, so it compiles only while it covers every
     * item subclass. A new DetailedAdItem type therefore needs a branch here and a matching branch
     * in onCreateViewHolder. For example, a JobApply item gets 17, which builds an ApplyHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Header -> 1
            is CompanyDetails -> 2
            is AdSection -> 3
            is PlaceholderDetail -> 4
            is ExternalJobApply -> 5
            is JobApplied -> 6
            is JobDetails -> 7
            is SectionItem -> 8
            is ShortlistStickyApply -> 9
            is JobApply -> 17
            is PlaceholderItem -> 16
            is AdDividerItem -> 18
            is EmptyState -> 19
            is CompanyInsightsItem -> 20
        }
    }

    /**
     * Each type number always builds the same holder class, and onBindViewHolder depends on that
     * pairing when it casts the item. For example, type 6 builds an InfoHolder, and the item at
     * that position is then cast to JobApplied. A number with no branch here throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDetailHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            3 -> {
                DescriptionHolder(
                    binding = ProgressBinding.inflate(layoutInflater, parent, false)
                )
            }
            2 -> {
                FollowButtonHolder(
                    binding = ItemJobDetailCompanyBinding.inflate(layoutInflater, parent, false)
                )
            }
            1 -> {
                JobDetailRowHolder(
                    binding = ItemListBinding.inflate(layoutInflater, parent, false)
                )
            }
            6 -> {
                InfoHolder(
                    binding = InfoRowBinding.inflate(layoutInflater, parent, false)
                )
            }
            7 -> {
                DetailHolder(
                    binding = FourViewBinding.inflate(layoutInflater, parent, false)
                )
            }
            // A PlaceholderDetail item (type 4) gets a SpacerHolder that is never bound, so its
            // layout only shows what inflation gives it.
            4 -> {
                SpacerHolder(radio = ScrollBinding.inflate(layoutInflater, parent, false))
            }
            5 -> {
                ListHolder(
                    binding = RadioBinding.inflate(layoutInflater, parent, false)
                )
            }
            17 -> {
                ApplyHolder(
                    binding = ProfileInfoCardBinding.inflate(layoutInflater, parent, false)
                )
            }
            // Types 18 and 19 are inflated with the two-argument inflate of their own binding
            // classes. onBindViewHolder returns right away for these holders, so they get no item
            // data.
            18 -> {
                LoadingHolder(
                    loading = LoadingItemBinding.inflate(layoutInflater, parent)
                )
            }
            19 -> {
                EmptyHolder(
                    loading = LoadingBinding.inflate(layoutInflater, parent)
                )
            }
            20 -> {
                TagHolder(
                    binding = ToggleView.inflate(layoutInflater, parent, false)
                )
            }
            else -> throw IllegalArgumentException("Unknown viewtype: $viewType")
        }
    }

    /**
     * The holder class decides which bind runs, and the item is cast to the type that holder
     * expects. If the position's item does not match the holder's class, the cast throws
     * ClassCastException before any view is touched.
     */
    override fun onBindViewHolder(holder: BaseDetailHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is LoadingHolder, is EmptyHolder, is SpacerHolder -> return
            is JobDetailRowHolder -> holder.bindHeader(item as Header)
            is InfoHolder -> holder.bindJobApplied(item as JobApplied)
            is FollowButtonHolder -> holder.bindCompany(item as CompanyDetails)
            is DetailHolder -> holder.bindDetails(item as JobDetails)
            is ApplyHolder -> holder.bindApply(item as JobApply)
            is ListHolder -> holder.bindExternal(item as ExternalJobApply)
            is DescriptionHolder -> holder.bindDescription(item as AdSection)
            is TagHolder -> holder.bindInsights(item as CompanyInsightsItem)
            else -> throw IllegalArgumentException("Holder not defined : $holder")
        }
    }

    /**
     * Fills the header card: title, partner chip, company name and logo with tap-through, the
     * contract, location, experience, start-date and remote rows, exclusivity, publication time
     * and shortlist status. Each part reads only its own fields of the Header, so the steps do not
     * depend on one another's order.
     */
    private fun JobDetailRowHolder.bindHeader(item: Header) {
        val onCompanyClicked = callbacks.onCompanyClicked
        binding.jobTitle.setTextOrHide(item.jobTitle)

        // Partner school chip, with the school name cut to 27 characters
        val partnerText = item.schoolName?.takeIf { item.isPartner }?.let { schoolName ->
            val truncated = if (schoolName.length > 27) schoolName.substring(0, 27) + "..." else schoolName
            // The truncated name is put into the partner string under the key
            // truncated_school_name. A null partnerText, given when the school name is missing or
            // the ad is not a partner, is passed on to setTextOrHide.
            binding.root.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.job_detail_company_school_partner, mapOf("truncated_school_name" to truncated))
            )
        }
        binding.chipPartner.setTextOrHide(partnerText)

        binding.companyName.setTextOrHide(item.companyName)
        // A company name tap opens the company page only when companyId has a value. orEmpty turns
        // a null id or name into "" for the callback.
        if (item.companyId.hasValue()) {
            binding.companyName.setOnClickListener {
                onCompanyClicked(
                    item.companyId.orEmpty(),
                    ContentOwnerType.Company,
                    item.companyName.orEmpty(),
                    CompanyPageSection.JOB_AD_HEADER
                )
            }
        }
        val companyLogo = binding.companyLogo
        // The logo URL is parsed and loaded center-cropped. The empty-company drawable is shown as
        // the placeholder.
        Glide.with(binding.root.context).load(Uri.parse(item.companyLogo)).centerCrop()
            .placeholder(R.drawable.ic_empty_company_logo)
            .into(companyLogo)
        // The logo is announced by the company name, since it carries no text of its own.
        companyLogo.contentDescription = item.companyName
        if (item.companyId.hasValue()) {
            companyLogo.setOnClickListener {
                onCompanyClicked(
                    item.companyId.orEmpty(),
                    ContentOwnerType.Company,
                    item.companyName.orEmpty(),
                    CompanyPageSection.JOB_AD_HEADER
                )
            }
        }

        // bindRow gets the row binding, its icon, the display text and a spoken description built
        // from that same text.
        bindRow(
            binding.jobDetailPosition,
            R.drawable.ic_job_detail_position,
            item.contractType,
            binding.jobDetailPosition.root.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.accessibility_job_detail_contract_type, mapOf("contract_type" to item.contractType))
            )
        )

        // The location row is filled here rather than through bindRow, because a multi-location ad
        // needs its own tap toggle and styled text.
        val locationRow = binding.jobDetailLocation
        val locationContext = locationRow.root.context
        locationRow.icon.setImageResource(R.drawable.ic_job_detail_location)
        val locationText: CharSequence = when (val workLocation = item.location) {
            is LocationInfo.Multilocation -> {
                // The full formatted list goes into the content description, so screen readers
                // hear every location even while the row shows only the count.
                val locationList = JobFormatter.formatLocations(workLocation.locations)
                locationRow.root.contentDescription = locationContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.accessibility_job_detail_work_location, mapOf("work_location_list" to locationList))
                )
                // orEmpty keeps both strings non-null so they can be wrapped in SpannableString
                // and matched by applyColor.
                val hideText = locationContext.resolveLocalizedString(MessageNode.StringNode(R.string.job_detail_location_list_hide, null)).orEmpty()
                val countText = locationContext.resolveLocalizedString(
                    MessageNode.StringNode(
                        R.string.job_detail_location_count,
                        mapOf("location_number" to workLocation.locations.size.toString())
                    )
                ).orEmpty()
                // In the collapsed text the whole count string takes colorPrimary. In the expanded
                // text only the hide label does, because applyColor is given just that substring.
                val collapsedText = SpannableString(countText)
                collapsedText.applyColor(
                    collapsedText.toString(),
                    locationContext.colorFromAttr(androidx.appcompat.R.attr.colorPrimary)
                )
                // The expanded text is the list, a newline, then the hide label. With 3 locations,
                // the row first shows the count text built with location_number "3", and a tap
                // swaps it for the full list.
                val expandedText = SpannableString("$locationList\n$hideText")
                expandedText.applyColor(
                    hideText,
                    locationRow.root.context.colorFromAttr(androidx.appcompat.R.attr.colorPrimary)
                )
                // Tapping switches between the location count and the full list
                var isCollapsed = true
                // isCollapsed lives only in this listener's closure. Every bind starts the row
                // collapsed, and rebinding replaces the listener and its state.
                locationRow.jobDetail.setOnClickListener {
                    isCollapsed = !isCollapsed
                    locationRow.jobDetail.text = if (isCollapsed) collapsedText else expandedText
                }
                // The collapsed text is what the row shows first, assigned after the when ends.
                collapsedText
            }
            is LocationInfo.SimpleLocation -> {
                // The formatted locationList is used when it is present and has a value. Otherwise
                // the row falls back to the plain locationInfo string.
                val locationList = workLocation.locationList?.let { JobFormatter.formatLocations(it) }
                    ?.takeIf { it.hasValue() }
                    ?: workLocation.locationInfo
                locationRow.root.contentDescription = locationContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.accessibility_job_detail_work_location, mapOf("work_location_list" to locationList))
                )
                locationList
            }
        }
        // Both branches give a CharSequence, so one assignment covers the multi-location and
        // simple cases.
        locationRow.jobDetail.text = locationText

        bindRow(
            binding.jobDetailEducation,
            R.drawable.ic_job_detail_experience,
            item.workExperience,
            binding.jobDetailEducation.root.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.accessibility_job_detail_experience_level, mapOf("experience_level" to item.workExperience))
            )
        )

        // The start date is resolved in three steps. "asap", in any letter case, becomes the
        // localized as-soon-as-possible string. A non-empty value that JobFormatter can parse is
        // shown as a formatted local date. Anything else, including an empty value or an
        // unparseable date, is shown as it came in.
        val startDate = item.startDate.takeIf { it.equals("asap", ignoreCase = true) }?.let {
            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.job_details_start_date_soon_as_possible, null))
        } ?: item.startDate.takeIf { it.isNotEmpty() }?.let { date ->
            JobFormatter.parseDateTime(date)?.let { JobFormatter.formatDate(it.toLocalDate()) }
        } ?: item.startDate
        bindRow(
            binding.jobDetailDate,
            R.drawable.ic_job_detail_date,
            startDate,
            binding.jobDetailDate.root.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.accessibility_job_detail_expected_start_date, mapOf("expected_start_date" to startDate))
            )
        )

        // remoteType can be null. Its spoken description is built only when it has a value, and
        // bindRow gets null otherwise.
        val remoteStatus = item.remoteType
        bindRow(
            binding.jobDetailRemote,
            R.drawable.ic_job_detail_remote,
            remoteStatus,
            remoteStatus?.let {
                binding.jobDetailRemote.root.context.resolveLocalizedString(
                    MessageNode.StringNode(R.string.accessibility_job_detail_remote, mapOf("remote_status" to it))
                )
            }
        )

        val context = binding.root.context
        // The school name counts as exclusive only on a private offer, so a partner school on a
        // public ad gets no exclusivity title.
        val exclusiveSchool = item.schoolName?.takeIf { item.isPrivateOffer }
        val exclusiveTitle = exclusiveSchool?.let {
            context.resolveLocalizedString(MessageNode.StringNode(R.string.job_details_exclusive_title, mapOf("school_name" to it)))
        }
        // timeAgo is applied only when firstActivatedAt is set. Without it, publishedText stays
        // null and the publication label is hidden below.
        val publishedAgo = item.firstActivatedAt?.let { JobFormatter.timeAgo(it) }
        val publishedText = publishedAgo?.let {
            binding.timeSincePublication.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.job_detail_published_time, mapOf("time_ago" to it))
            )
        }
        binding.excluUniversityName.setTextOrHide(exclusiveTitle)
        // The university logo is shown on every private offer, but an image is loaded only when
        // schoolUri is non-null.
        binding.excluUniversityLogo.visibility = if (item.isPrivateOffer) View.VISIBLE else View.GONE
        binding.excluUniversityName.contentDescription = exclusiveSchool?.let {
            context.resolveLocalizedString(MessageNode.StringNode(R.string.accessibility_job_detail_exclusivity, mapOf("school_name" to it)))
        }
        if (item.isPrivateOffer && item.schoolUri != null) {
            Glide.with(context).load(Uri.parse(item.schoolUri)).centerCrop()
                .placeholder(R.drawable.ic_uni_placeholder)
                .into(binding.excluUniversityLogo)
        }
        // Visibility, text and content description of the publication label all come from the same
        // publishedText.
        binding.timeSincePublication.visibility = if (publishedText.hasValue()) View.VISIBLE else View.GONE
        binding.timeSincePublication.text = publishedText
        binding.timeSincePublication.contentDescription = publishedText

        val shortlistContext = binding.root.context
        // The shortlist status is an icon paired with a text. true gives the accepted icon and
        // false the declined one. null gives an expiration countdown when a deadline is set, and
        // null overall when it is not, in which case the status views are not touched.
        val shortlistStatus: Pair<Int, String?>? = when (item.shortlistAccepted) {
            true -> R.drawable.ic_shortlist_accepted to shortlistContext.resolveLocalizedString(
                MessageNode.StringNode(R.string.ad_item_shortlist_accepted_time, null)
            )
            false -> R.drawable.ic_shortlist_rejected to shortlistContext.resolveLocalizedString(
                MessageNode.StringNode(R.string.ad_item_shortlist_declined_time, null)
            )
            null -> item.applicationDeadline?.let { expiration ->
                val now = org.threeten.bp.LocalDateTime.now()
                // A deadline that cannot be parsed is treated as now, so the countdown shows zero
                // minutes.
                val end = JobFormatter.parseDateTime(expiration) ?: now
                // A deadline already past gives a negative span, which is clamped to 0.
                val minutes = now.until(end, ChronoUnit.MINUTES).takeIf { it >= 0L } ?: 0L
                // The unit is picked by size, and integer division rounds down. For example, 45
                // minutes shows 45 minutes, 150 minutes shows 2 hours, and 3000 minutes (3000 / 60
                // = 50 hours, 50 / 24) shows 2 days.
                val time = if (minutes < 60L) {
                    val count = minutes.toInt()
                    shortlistContext.resolveLocalizedString(
                        MessageNode.PluralNode(R.plurals.number_of_minutes, count, mapOf("minute_count" to count.toString()))
                    )
                } else if (minutes < 1440L) {
                    val count = (minutes / 60).toInt()
                    shortlistContext.resolveLocalizedString(
                        MessageNode.PluralNode(R.plurals.number_of_hours, count, mapOf("hour_count" to count.toString()))
                    )
                } else {
                    val count = (minutes / 60 / 24).toInt()
                    shortlistContext.resolveLocalizedString(
                        MessageNode.PluralNode(R.plurals.number_of_days, count, mapOf("day_count" to count.toString()))
                    )
                }
                // The countdown is placed into the expiration title under the key time. orEmpty
                // keeps the placeholder filled even when the plural lookup gives null.
                R.drawable.ic_shortlist_expiration_date to shortlistContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.view_card_shortlist_expiration_title_android, mapOf("time" to time.orEmpty()))
                )
            }
        }
        if (shortlistStatus != null) {
            val (iconRes, statusText) = shortlistStatus
            // The icon is shown only when there is status text to go with it.
            binding.shortlistStatusLogo.visibility = if (statusText.hasValue()) View.VISIBLE else View.GONE
            binding.shortlistStatusLogo.setImageResource(iconRes)
            binding.shortlistStatus.setTextOrHide(statusText)
        }
    }

    /**
     * Sets the already-applied title. A date-based title is used when the status date can be
     * formatted, with a different string for shortlist ads. Otherwise the plain title is used.
     */
    private fun InfoHolder.bindJobApplied(item: JobApplied) {
        // The context is taken from the root view of the item's view tree. It is used both for the
        // default title and for the dated titles.
        val context = binding.root.rootView.context
        val defaultTitle = context.resolveLocalizedString(MessageNode.StringNode(R.string.job_details_already_applied_description_title, null))
        // A null from formatAppliedDate selects the default title, without a date.
        val appliedDate = JobFormatter.formatAppliedDate(item.statusUpdatedDate)
        if (appliedDate != null) {
            binding.dialogDetailedAdItemFgAppliedTitle.text = if (item.isShortlist) {
                binding.root.rootView.context.resolveLocalizedString(
                    MessageNode.StringNode(
                        R.string.shortlist_details_already_applied_description_with_date_title,
                        mapOf("date" to appliedDate)
                    )
                )
            } else {
                binding.root.rootView.context.resolveLocalizedString(
                    MessageNode.StringNode(
                        R.string.job_details_already_applied_description_with_date_title,
                        mapOf("date" to appliedDate)
                    )
                )
            }
        } else {
            binding.dialogDetailedAdItemFgAppliedTitle.text = defaultTitle
        }
    }

    /**
     * Fills the company card: logo, name, follow button, detail rows, company page links and
     * insight tiles with their counts.
     */
    private fun FollowButtonHolder.bindCompany(item: CompanyDetails) {
        val onCompanyClicked = callbacks.onCompanyClicked
        val onInsightClicked = callbacks.onInsightClicked
        val onFollowCompany = callbacks.onFollowCompany
        // The bound item is stored on the holder so onViewAttachedToWindow can report which
        // company came on screen.
        followState = item

        val context = binding.root.context
        // The logo is loaded only when companyLogo is non-null.
        item.companyLogo?.let {
            Glide.with(context).load(Uri.parse(it)).centerCrop()
                .placeholder(R.drawable.ic_empty_company_logo)
                .into(binding.dialogDetailedAdItemFgIvCompanyDetailLogo)
        }
        binding.dialogDetailedAdItemFgTvCompanyName.setTextOrHide(item.companyName)
        binding.followCompanyButton.apply {
            // The button's first look comes from the item's isFollowed flag.
            bindFollowButton(this, item.isFollowed)
            setOnClickListener {
                // The new state is computed from the bound item, not from the button, and kept on
                // it, so the list the follow's answer submits redraws the button when it differs.
                val follow = !item.isFollowed
                item.isFollowed = follow
                bindFollowButton(this, follow)
                onFollowCompany(item.companyId.orEmpty(), follow)
            }
        }

        val detailsContext = binding.root.context
        // The details container is always shown. Each row inside it appears only when its data is
        // present.
        binding.companyInfoDetailsContainer.visibility = View.VISIBLE
        binding.companyInfoDescription.text = item.additionalDetails?.description
        // The business type row appears only when a type is present. An employee count, if there
        // is one, is added after a comma. For example, a type of Startup with 12 employees shows
        // "Startup, " followed by the plural text for 12.
        if (item.additionalDetails?.businessType.hasValue()) {
            binding.companyInfoType.root.visibility = View.VISIBLE
            Glide.with(detailsContext).load(R.drawable.ic_people).centerCrop().into(binding.companyInfoType.icon)
            binding.companyInfoType.jobDetail.text = item.additionalDetails?.businessType
            item.additionalDetails?.employeeCount?.let { count ->
                val jobDetail = binding.companyInfoType.jobDetail
                jobDetail.text = jobDetail.text.toString() + ", " + detailsContext.resolveLocalizedString(
                    MessageNode.PluralNode(
                        R.plurals.job_detail_company_number_of_employees,
                        count,
                        mapOf("number_count" to count.toString())
                    )
                )
                binding.companyInfoType.icon.contentDescription = detailsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.accessibility_job_detail_company_employees, mapOf("employees" to count.toString()))
                )
            }
        }
        // The !! below relies on hasValue having returned true only for a non-null category.
        if (item.additionalDetails?.mainCategory.hasValue()) {
            binding.companyInfoSector.root.visibility = View.VISIBLE
            Glide.with(detailsContext).load(R.drawable.ic_organization).centerCrop().into(binding.companyInfoSector.icon)
            binding.companyInfoSector.jobDetail.text = item.additionalDetails?.mainCategory
            binding.companyInfoSector.icon.contentDescription = detailsContext.resolveLocalizedString(
                MessageNode.StringNode(
                    R.string.accessibility_job_detail_company_sector,
                    mapOf("type_sector" to item.additionalDetails?.mainCategory!!)
                )
            )
        }
        // The countries row is shown only for a count above 0. Its text is still set when the
        // count is 0.
        item.additionalDetails?.internationalPresenceCount?.let { count ->
            binding.companyInfoLocalisations.root.visibility = if (count > 0) View.VISIBLE else View.GONE
            Glide.with(detailsContext).load(R.drawable.ic_location).centerCrop().into(binding.companyInfoLocalisations.icon)
            binding.companyInfoLocalisations.jobDetail.text = detailsContext.resolveLocalizedString(
                MessageNode.PluralNode(
                    R.plurals.job_detail_company_number_of_countries,
                    count,
                    mapOf("number_count" to count.toString())
                )
            )
            binding.companyInfoLocalisations.icon.contentDescription = detailsContext.resolveLocalizedString(
                MessageNode.StringNode(R.string.accessibility_job_detail_company_Locations, mapOf("locations" to count.toString()))
            )
        }

        // Without a company id the page button is hidden, and no listener is set on it or on the
        // logo.
        binding.companyPageButton.visibility = if (!item.companyId.hasValue()) View.GONE else View.VISIBLE
        binding.companyPageButton.takeIf { item.companyId.hasValue() }?.setOnClickListener {
            onCompanyClicked(
                item.companyId.orEmpty(),
                ContentOwnerType.Company,
                item.companyName,
                CompanyPageSection.JOB_AD_COMPANY_PAGE_CTA
            )
        }
        binding.dialogDetailedAdItemFgIvCompanyDetailLogo.takeIf { item.companyId.hasValue() }?.setOnClickListener {
            onCompanyClicked(
                item.companyId.orEmpty(),
                ContentOwnerType.Company,
                item.companyName,
                CompanyPageSection.JOB_AD_COMPANY_PAGE_CTA
            )
        }

        val insightsContext = binding.root.context
        // Each insight tile (positions, events, news) is shown and wired only when its count is
        // above 0. The tapped content type is passed to onInsightClicked.
        item.additionalDetails?.jobAdCount?.let { count ->
            if (count > 0) {
                binding.companyInsightPositions.root.show()
                binding.companyInsightPositions.root.setOnClickListener {
                    onInsightClicked(item.companyId.orEmpty(), ContentOwnerType.Company, item.companyName, CompanyContentType.JOBS)
                }
                binding.companyInsightPositions.title.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_open_position_title, null)
                )
                binding.companyInsightPositions.subtitle.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_open_position_subtitle, null)
                )
                binding.companyInsightPositions.count.text = count.toString()
            }
        }
        item.additionalDetails?.eventCount?.let { count ->
            if (count > 0) {
                binding.companyInsightEvents.root.show()
                binding.companyInsightEvents.root.setOnClickListener {
                    onInsightClicked(item.companyId.orEmpty(), ContentOwnerType.Company, item.companyName, CompanyContentType.EVENTS)
                }
                binding.companyInsightEvents.title.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_events_title, null)
                )
                binding.companyInsightEvents.subtitle.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_events_subtitle, null)
                )
                binding.companyInsightEvents.count.text = count.toString()
            }
        }
        item.additionalDetails?.newsCount?.let { count ->
            if (count > 0) {
                binding.companyInsightNews.root.show()
                binding.companyInsightNews.root.setOnClickListener {
                    onInsightClicked(item.companyId.orEmpty(), ContentOwnerType.Company, item.companyName, CompanyContentType.NEWS)
                }
                binding.companyInsightNews.title.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_news_title, null)
                )
                binding.companyInsightNews.subtitle.text = insightsContext.resolveLocalizedString(
                    MessageNode.StringNode(R.string.job_details_company_content_news_subtitle, null)
                )
                binding.companyInsightNews.count.text = count.toString()
            }
        }
    }

    private fun DetailHolder.bindDetails(item: JobDetails) {
        val title = binding.root.context.resolveLocalizedString(
            MessageNode.StringNode(R.string.job_details_offer_details_locations_title, null)
        )
        // The location content for this row is always missing, so binding fails here
        throw NullPointerException()
    }

    /**
     * The button label is changed only for FAST_APPLY. Other apply types keep the label from the
     * layout. A tap passes the whole JobApply item to the callback.
     */
    private fun ApplyHolder.bindApply(item: JobApply) {
        val onSimplifiedApplyClicked = callbacks.onSimplifiedApplyClicked
        if (item.applyType == ApplyType.FAST_APPLY) {
            binding.dialogDetailedAdItemFgCvApplyBtn.setText(R.string.job_details_fast_apply_button_title)
        }
        binding.dialogDetailedAdItemFgCvApplyBtn.setOnClickListener { onSimplifiedApplyClicked(item) }
    }

    /**
     * A tap hands the ad's offerUrl to the external-apply callback.
     */
    private fun ListHolder.bindExternal(item: ExternalJobApply) {
        val onExternalApplyClicked = callbacks.onExternalApplyClicked
        binding.dialogDetailedAdItemFgBtApplyCompany.setOnClickListener { onExternalApplyClicked(item.offerUrl) }
    }

    /**
     * Passes the work to the holder's own three-argument bindDescription, adding the reload and
     * fold callbacks from this adapter.
     */
    private fun DescriptionHolder.bindDescription(item: AdSection) {
        bindDescription(item, callbacks.onDescriptionReload, callbacks.onFoldClicked)
    }

    /**
     * The title shows only when the company has no page, and the separator only when it has one,
     * so exactly one of the two is visible.
     */
    private fun TagHolder.bindInsights(item: CompanyInsightsItem) {
        val onInsightsClicked = callbacks.onInsightsClicked
        binding.title.visibility = if (!item.hasCompanyPage) View.VISIBLE else View.GONE
        binding.separator.visibility = if (!item.hasCompanyPage) View.GONE else View.VISIBLE
        val context = binding.root.context
        // totalInsights both chooses the plural form and fills the insight_count placeholder.
        val count = item.totalInsights
        val description = context.resolveLocalizedString(
            MessageNode.PluralNode(
                R.plurals.job_details_company_insights_description,
                count,
                mapOf("insight_count" to count.toString())
            )
        ).orEmpty()
        // The emphasis string is what makeBold marks in bold below.
        val emphasized = binding.root.context.resolveLocalizedString(
            MessageNode.StringNode(R.string.job_details_company_insights_description_emphasize, null)
        ).orEmpty()
        // makeBold is given the emphasis string so that part of the description is styled in bold.
        val text = SpannableString(description)
        text.makeBold(listOf(emphasized))
        binding.description.text = text
        // A tap passes the insights URL together with the total count.
        binding.insightsButton.setOnClickListener { onInsightsClicked(item.insightsUrl, item.totalInsights) }
    }

    /**
     * RecyclerView binds a holder before attaching it, so followState is set by the time this
     * runs. A company card that scrolls out and back in is reported again on each attach.
     */
    override fun onViewAttachedToWindow(holder: BaseDetailHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is FollowButtonHolder) {
            holder.followState?.let {
                callbacks.onCompanyDetailSeen(it)
            }
        }
    }

    /**
     * Holds one lambda for each action the rows can trigger. Several binds read the same lambda;
     * for example, onCompanyClicked serves the header name, the header logo, the company page
     * button and the company logo.
     */
    data class JobDetailCallbacks(
        val onCompanyClicked: (String, ContentOwnerType, String, CompanyPageSection) -> Unit,
        val onAppliedCompanyClicked: (String) -> Unit,
        val onSimplifiedApplyClicked: (JobApply) -> Unit,
        val onExternalApplyClicked: (String) -> Unit,
        val onDescriptionReload: (String, List<CriterionField>) -> Unit,
        val onFoldClicked: (Boolean) -> Unit,
        val onInsightClicked: (String, ContentOwnerType, String, CompanyContentType) -> Unit,
        val onCompanyDetailSeen: (CompanyDetails) -> Unit,
        val onFollowCompany: (String, Boolean) -> Unit,
        val onInsightsClicked: (String, Int) -> Unit
    )

    companion object
}
