/*
 * Shows a recap card: a surface-coloured FrameLayout that inflates view_recap_info, binds its edit
 * text, title text and list container, and fills them from a RecapInfoItem passed to setupView.
 * The binding is built once in init, and every later method reads it through the non-null getter.
 * setupView applies the title, rebuilds the list with one child per item, using ExperienceView or
 * RecapInfoListItemView depending on the item's subclass, then wires the edit click to the item's
 * onEdit and hides the edit text when the item is not editable.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import bindings.RecapInfoViewBinding
import com.zenterel.zenterel.R
import ext.hide
import style.StyleableAttributes
import ui.ExperienceView
import app.util.ViewFinder

class RecapInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Assigned in init before its first read at the title-visibility step; the getter below throws
     * if it is read while still null.
     */
    private var _binding: RecapInfoViewBinding? = null
    private val binding: RecapInfoViewBinding
        get() = _binding!!

    init {
        val rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.view_recap_info, this, false)
        addView(rootView)
        // The lookups search the inflated root rather than this FrameLayout, because the layout is
        // inflated with attachToRoot false and then added as a single child.
        _binding = bindRecapInfoView(rootView)

        // Setup CardView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+
            outlineAmbientShadowColor = ContextCompat.getColor(context, R.color.card_view_shadow)
            outlineSpotShadowColor = ContextCompat.getColor(context, R.color.card_view_shadow)
        }
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ViewFinder.resolveColor(context, com.google.android.material.R.attr.colorSurface))

        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableAttributes.RecapInfoView, 0, 0
        )

        try {
            // Index 0 of the RecapInfoView styleable, defaulting to false, so the title starts
            // hidden unless the XML sets it; setupTitle later forces it visible.
            val showTheme = typedArray.getBoolean(0, false)
            binding.viewRecapInfoTvTitle.isVisible = showTheme
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Checks edit, title and list container in that order. If edit and title are found but the
     * list container is not, the exception names the list container's resource. The root is cast
     * to ConstraintLayout, so the layout's root must be one.
     */
    private fun bindRecapInfoView(rootView: View): RecapInfoViewBinding {
        // Remembers the id of the view being looked up, for the error message
        var id = R.id.view_recap_info_tv_edit
        val editView = ViewFinder.findChildViewById(rootView, R.id.view_recap_info_tv_edit) as TextView?
        if (editView != null) {
            id = R.id.view_recap_info_tv_title
            val titleView = ViewFinder.findChildViewById(rootView, R.id.view_recap_info_tv_title) as TextView?
            if (titleView != null) {
                id = R.id.view_topic_redirection_ll_list_info
                val listInfoView =
                    ViewFinder.findChildViewById(rootView, R.id.view_topic_redirection_ll_list_info) as LinearLayout?
                if (listInfoView != null) {
                    return RecapInfoViewBinding(rootView as ConstraintLayout, editView, titleView, listInfoView)
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun setupExperienceView(items: List<ExperienceView.ViewData>) {
        // Clearing first makes repeated calls replace the rows instead of appending to them, and
        // an empty list leaves the container empty. setupInfo fills the same container, so
        // whichever runs last decides its content.
        binding.viewTopicRedirectionLlListInfo.removeAllViews()
        items.forEach { item ->
            val experienceView = ExperienceView(binding.viewTopicRedirectionLlListInfo.context)
            experienceView.setupView(item)
            binding.viewTopicRedirectionLlListInfo.addView(experienceView)
        }
    }

    private fun setupInfo(items: List<RecapInfoListItemView.ViewData>) {
        binding.viewTopicRedirectionLlListInfo.removeAllViews()
        items.forEach { item ->
            val condensedInfoView = RecapInfoListItemView(binding.viewTopicRedirectionLlListInfo.context)
            condensedInfoView.setupView(item)
            binding.viewTopicRedirectionLlListInfo.addView(condensedInfoView)
        }
    }

    private fun setupTitle(title: String) {
        binding.viewRecapInfoTvTitle.isVisible = true
        binding.viewRecapInfoTvTitle.text = title
    }

    private fun setupEditOnClickListener(action: () -> Unit) {
        binding.viewRecapInfoTvEdit.setOnClickListener { action() }
    }

    fun setupView(data: RecapInfoItem) {
        // Only a title with at least one non-whitespace character is applied; a null, empty or
        // blank title such as "  " leaves the title text and its visibility unchanged.
        if (!data.title.isNullOrEmpty() && !data.title.isBlank()) {
            setupTitle(data.title)
        }
        if (data is RecapInfoItem.ExperienceItem) {
            setupExperienceView(data.items)
        } else if (data is RecapInfoItem.ListInfoItem) {
            setupInfo(data.items)
        }
        // The listener is installed even when the edit view is hidden just below.
        setupEditOnClickListener { data.onEdit() }
        if (data.editable.not()) {
            binding.viewRecapInfoTvEdit.hide()
        }
    }

    /**
     * Shared input for setupView. editable is a var defaulting to true, so callers can switch
     * editing off after building an item; the subclasses differ only in the row data they carry.
     */
    sealed class RecapInfoItem(
        val title: String?,
        val onEdit: () -> Unit,
        var editable: Boolean = true
    ) {
        class ExperienceItem(
            title: String,
            val items: List<ExperienceView.ViewData>,
            onEdit: () -> Unit,
        ) : RecapInfoItem(title, onEdit)

        class ListInfoItem(
            title: String,
            val items: List<RecapInfoListItemView.ViewData>,
            onEdit: () -> Unit,
        ) : RecapInfoItem(title, onEdit)
    }

    companion object
}
