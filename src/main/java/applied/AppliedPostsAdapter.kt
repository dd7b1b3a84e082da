/*
 * Maps each JobListItem to a view type and a matching holder, then fills the holder in
 * onBindViewHolder. getItemViewType picks the type from the item's subtype and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then branches on the holder class, which stands
 * in for the item subtype. Post rows get text, a school badge, an apply-type chip, a date, logos
 * and a tap callback. Error rows get a message and the retry listener. Separator items become
 * skeleton placeholders shaped like a post card.
 */
package applied

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.createSkeleton
import app.jobs.JobListItem
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FullWidthBinding
import app.ui.binding.LoadingItemBinding
import com.zenterel.zenterel.databinding.ViewAppliedJobBinding
import com.zenterel.zenterel.databinding.ViewEmptyApplyBinding
import app.util.formatDateDdMmYyyy
import common.joinLocations
import util.resolveColor
import extensions.isNotNullOrEmpty
import text.format.MessageNode
import app.util2.resolveLocalizedString
import helpers.show

/**
 * Shows one row per JobListItem. Each item subtype maps to its own view type, and the view type
 * picks the holder. JobListItem.diffCallback decides which rows change when a new list is
 * submitted.
 */
class AppliedPostsAdapter(
    private val onClickListener: View.OnClickListener,
    private val onPostClicked: (JobListItem.BaseJobItem) -> Unit
) :
    ListAdapter<JobListItem, AppliedPostsAdapter.AppliedPostViewHolder>(JobListItem.diffCallback) {
    /**
     * These values only link getItemViewType to onCreateViewHolder; any value outside them makes
     * onCreateViewHolder throw.
     */
    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_ERROR = 1
        private const val VIEW_TYPE_POST = 2
        private const val VIEW_TYPE_LOADING = 3
        private const val VIEW_TYPE_SKELETON = 4
    }

    /**
     * The first constructor uses the binding's root as the item view. The second hands
     * RecyclerView a skeleton layout that wraps the given view.
     */
    sealed class AppliedPostViewHolder : RecyclerView.ViewHolder {
        constructor(binding: ViewBinding) : super(binding.root)

        constructor(
            maskOwner: SkeletonLayout,
            view: View
        ) : super(maskOwner.prepareMaskOwner(view))

        companion object {
            // Turns the skeleton into a card-shaped placeholder and starts showing it
            private fun SkeletonLayout.prepareMaskOwner(
                view: View
            ) = apply {
                // Copying the wrapped view's layout params makes the skeleton take the same space
                // as a real post row.
                layoutParams = view.layoutParams
                maskCornerRadius = resources.getDimension(R.dimen.card_corner_radius)
                maskColor = context.resolveColor(R.attr.stateColorInactive)
                showSkeleton()
            }
        }

        class EmptyViewHolder(
            binding: ViewEmptyApplyBinding
        ) : AppliedPostViewHolder(binding)

        class ErrorViewHolder(
            val binding: FullWidthBinding
        ) : AppliedPostViewHolder(binding)

        class LoadingViewHolder(
            binding: LoadingItemBinding
        ) : AppliedPostViewHolder(binding)

        class PostViewHolder(
            val binding: ViewAppliedJobBinding
        ) : AppliedPostViewHolder(binding) {
            companion object {
                const val VIEW_TYPE = 0
            }
        }

        /**
         * Built for separator items. It inflates a full post layout only to mask it, so the
         * placeholder matches a post card's shape.
         */
        class AppliedJobViewHolder(binding: ViewAppliedJobBinding) :
            AppliedPostViewHolder(binding.root.createSkeleton() as SkeletonLayout, binding.root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppliedPostViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // A view type not listed below throws NoSuchFieldException.
        return when (viewType) {
            VIEW_TYPE_POST -> {
                val binding = ViewAppliedJobBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                AppliedPostViewHolder.PostViewHolder(binding)
            }
            VIEW_TYPE_SKELETON -> AppliedPostViewHolder.AppliedJobViewHolder(
                ViewAppliedJobBinding.inflate(layoutInflater, parent, false)
            )
            VIEW_TYPE_LOADING -> AppliedPostViewHolder.LoadingViewHolder(
                LoadingItemBinding.inflate(
                    layoutInflater,
                    parent
                )
            )
            VIEW_TYPE_EMPTY -> AppliedPostViewHolder.EmptyViewHolder(
                ViewEmptyApplyBinding.inflate(layoutInflater, parent, false)
            )
            VIEW_TYPE_ERROR -> {
                val binding = FullWidthBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                AppliedPostViewHolder.ErrorViewHolder(binding)
            }
            else -> throw NoSuchFieldException("ViewType: $viewType is unknown")
        }
    }

    /**
     * The holder's class follows from the view type that getItemViewType chose for this position,
     * so each branch knows which item subtype it binds.
     */
    override fun onBindViewHolder(holder: AppliedPostViewHolder, position: Int) {
        when (holder) {
            is AppliedPostViewHolder.PostViewHolder -> {
                // The cast holds because a PostViewHolder is created only for VIEW_TYPE_POST,
                // which getItemViewType returns only for BaseJobItem.
                val postItem = getItem(position) as JobListItem.BaseJobItem
                holder.apply {
                    with(binding) {
                        jobTitle.text = postItem.jobTitle
                        companyName.text = postItem.companyName
                        // joinLocations gets the localized job_location_multi text and the item's
                        // locationName alongside the location list.
                        location.text = postItem.jobLocations.joinLocations(
                            resolveLocalizedString(
                                location.context,
                                MessageNode.StringNode(R.string.job_location_multi, null)
                            ),
                            postItem.locationName
                        )
                        // When a school is set, the badge and its logo are shown. Otherwise the
                        // else branch hides both, because a recycled row may still show them from
                        // an earlier item.
                        postItem.jobSchool?.let { school ->
                            exclusivity.isVisible = true
                            exclusivityLogo.isVisible = true
                            Glide.with(exclusivityLogo.context)
                                .load(Uri.parse(school.logoUrl))
                                .centerCrop()
                                .placeholder(R.drawable.ic_empty_company_logo)
                                .into(exclusivityLogo)
                        } ?: run {
                            exclusivity.isGone = true
                            exclusivityLogo.isGone = true
                        }
                        // position is qualified with this because bare position would be the Int
                        // parameter, not the binding's view.
                        this.position.text = postItem.contractLabel

                        // Only fast apply and two-click apply get a labelled chip; any other apply
                        // type hides it.
                        applyTypeChip.apply {
                            when (postItem.applyType) {
                                ApplyType.FAST_APPLY -> {
                                    setText(R.string.job_ad_apply_tag_internal_apply)
                                    isVisible = true
                                }
                                ApplyType.TWO_CLICK_APPLY -> {
                                    setText(R.string.job_ad_apply_tag_two_click_apply)
                                    isVisible = true
                                }
                                else -> isGone = true
                            }
                        }

                        // The date text is set only when formatting gives a non-empty result,
                        // which also lets the !! below hold.
                        formatDateDdMmYyyy(postItem.statusUpdateTime).let {
                            if (isNotNullOrEmpty(it)) {
                                applyDateTv.show()
                                // Shortlisted items use a different template. Both templates fill
                                // the "date" placeholder with the formatted status update time.
                                if (postItem.shortListed) {
                                    applyDateTv.text = resolveLocalizedString(
                                        applyDateTv.context,
                                        MessageNode.StringNode(
                                            R.string.card_shortlist_applied_date_title,
                                            mapOf("date" to it!!)
                                        )
                                    )
                                } else {
                                    applyDateTv.text = resolveLocalizedString(
                                        applyDateTv.context,
                                        MessageNode.StringNode(
                                            R.string.card_job_applied_date_title,
                                            mapOf("date" to it!!)
                                        )
                                    )
                                }
                            }
                        }

                        (if (isNotNullOrEmpty(postItem.logoUrl)) postItem.logoUrl
                        else null)
                            ?.let { url ->
                                Glide.with(companyLogo.context)
                                    .load(Uri.parse(url))
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_empty_company_logo)
                                    .into(companyLogo)
                            }
                        // The listener is set again on every bind so it captures the item now in
                        // this row.
                        root.setOnClickListener { onPostClicked(postItem) }
                    }
                }
            }
            is AppliedPostViewHolder.ErrorViewHolder -> {
                // The retry button gets the listener passed to the adapter's constructor.
                holder.apply {
                    binding.title.text = resolveLocalizedString(
                        binding.title.context,
                        MessageNode.StringNode(R.string.load_job_offers_error_message, null)
                    )
                    binding.retryButton.setOnClickListener(onClickListener)
                }
            }
            is AppliedPostViewHolder.LoadingViewHolder -> {
                // nothing to bind
            }
            is AppliedPostViewHolder.AppliedJobViewHolder -> {
                // nothing to bind
            }
            is AppliedPostViewHolder.EmptyViewHolder -> {
                // nothing to bind
            }
        }
    }

    /**
     * Has no else branch, so a new JobListItem subtype needs a case here plus a view type and a
     * holder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is JobListItem.BaseJobItem -> VIEW_TYPE_POST
            is JobListItem.SeparatorItem -> VIEW_TYPE_SKELETON
            is JobListItem.LoadingItem -> VIEW_TYPE_LOADING
            is JobListItem.ErrorItem -> VIEW_TYPE_ERROR
            is JobListItem.EmptyItem -> VIEW_TYPE_EMPTY
        }
}
