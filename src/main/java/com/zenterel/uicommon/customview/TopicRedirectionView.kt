/*
 * Shows a topic redirection row: a ConstraintLayout that inflates view_topic_redirection into
 * itself, binds its arrow, image, subtitle and title views, and fills them from XML attributes
 * while it is being constructed. After construction, callers change the title, subtitle and image
 * through the public resource-id setters.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import bindings.TopicRedirectionViewBinding
import com.zenterel.zenterel.R
import style.StyleableAttributes
import app.util.ViewFinder

class TopicRedirectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: TopicRedirectionViewBinding? = null
    private val binding: TopicRedirectionViewBinding
        get() = _binding!!

    init {
        // Obtained before inflation but read only once the binding exists; the finally block
        // recycles it even if a setup step throws.
        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableAttributes.TopicRedirectionView, defStyleAttr, 0
        )

        // Inflated with this as root and attached, so the layout's views become children of this
        // view, and the binding searches this directly.
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_topic_redirection, this)
        _binding = bindTopicRedirectionView()

        try {
            // Index 3 holds the title and index 2 the subtitle; a missing attribute yields null,
            // and the text is then left as the layout defines it.
            typedArray.getString(3)
                ?.let { setupTitle(it) }

            typedArray.getString(2)
                ?.let { setupSubTitle(it) }

            // Index 1 is a drawable reference, and -1 marks it as absent, in which case no image
            // is set.
            typedArray
                .getResourceId(1, -1)
                .takeIf { it != -1 }
                ?.let { resId -> setupImage(resId) }

            // Index 0 drives the arrow, which stays hidden unless the attribute is true.
            binding.viewTopicRedirectionIvArrow.isVisible =
                typedArray.getBoolean(0, false)

            setBackgroundColor(ViewFinder.resolveColor(context, com.google.android.material.R.attr.colorSurface))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Checks arrow, image, subtitle and title in that order. If arrow and image are found but the
     * subtitle is not, the thrown message names the subtitle's resource.
     */
    private fun bindTopicRedirectionView(): TopicRedirectionViewBinding {
        // Remembers the id of the view being looked up, for the error message
        var id = R.id.view_topic_redirection_iv_arrow
        val arrowView = ViewFinder.findChildViewById(this, R.id.view_topic_redirection_iv_arrow) as ImageView?
        if (arrowView != null) {
            id = R.id.view_topic_redirection_iv_image
            val imageView = ViewFinder.findChildViewById(this, R.id.view_topic_redirection_iv_image) as ImageView?
            if (imageView != null) {
                id = R.id.view_topic_redirection_tv_subtitle
                val subTitleView =
                    ViewFinder.findChildViewById(this, R.id.view_topic_redirection_tv_subtitle) as TextView?
                if (subTitleView != null) {
                    id = R.id.view_topic_redirection_tv_title
                    val titleView =
                        ViewFinder.findChildViewById(this, R.id.view_topic_redirection_tv_title) as TextView?
                    if (titleView != null) {
                        return TopicRedirectionViewBinding(this, arrowView, imageView, subTitleView, titleView)
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun setupTitle(title: String) {
        binding.viewTopicRedirectionTvTitle.text = title
    }

    private fun setupSubTitle(subTitle: String) {
        binding.viewTopicRedirectionTvSubtitle.text = subTitle
    }

    /**
     * The public setters take resource ids and resolve them through this view's resources; the
     * private String overloads serve only the XML attribute path in init.
     */
    fun setupSubTitle(@StringRes subTitle: Int) {
        binding.viewTopicRedirectionTvSubtitle.text = resources.getString(subTitle)
    }

    fun setupTitle(@StringRes title: Int) {
        binding.viewTopicRedirectionTvTitle.text = resources.getString(title)
    }

    fun setupImage(@DrawableRes image: Int) {
        binding.viewTopicRedirectionIvImage.setImageDrawable(ContextCompat.getDrawable(context, image))
    }

}
