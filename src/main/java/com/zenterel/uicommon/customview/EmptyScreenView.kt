/*
 * An empty-state screen with an optional image, title, subtitle and main call-to-action button.
 * Each part is hidden with GONE when it has no content. The layout is inflated as a separate
 * child. A second init block then reads styled attributes and passes them through the same public
 * setters that callers use later, so XML and code follow one visibility rule.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenterel.zenterel.databinding.ViewEmptyScreenBinding as EmptyScreenViewBinding
import com.zenterel.zenterel.R
import logging.Logger.logError
import app.util.isNotNullOrEmpty
import styleable.StyleableAttributes

class EmptyScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: EmptyScreenViewBinding

    init {
        // With attachToRoot false, inflate returns the layout root rather than this, so the root
        // is added explicitly and bound from itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_empty_screen, this, false)
        addView(rootView)
        binding = EmptyScreenViewBinding.bind(rootView)
    }

    /**
     * This sits between the two init blocks because Kotlin runs initializers in order. Binding is
     * therefore set before this line reads it, and before the attribute block below uses mainCta.
     */
    private val mainCta = binding.mainCta

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.EMPTY_SCREEN_ATTRS,
            defStyleAttr,
            defStyleRes
        )
        try {
            val title = a.getString(4)
            val subtitle = a.getString(3)
            val mainCtaText = a.getString(2)
            // Enabled defaults to true when the attribute is absent. A missing text still leaves
            // the button hidden.
            val mainCtaEnabled = a.getBoolean(0, true)
            val drawable = a.getDrawable(1)
            setTitleAndSubtitle(title, subtitle)
            updateMainCta(mainCtaText, mainCtaEnabled)
            setImage(drawable)
        } catch (e: Throwable) {
            logError(e)
        } finally {
            a.recycle()
        }
    }

    private fun setImage(drawable: Drawable?) = with(binding.image) {
        visibility = if (drawable != null) View.VISIBLE else View.GONE
        setImageDrawable(drawable)
    }

    fun getMainCta() = mainCta

    fun setMainCtaClickListener(listener: OnClickListener?) = mainCta.setOnClickListener(listener)

    fun updateMainCta(cta: String?, enabled: Boolean) = with(mainCta) {
        // Visibility follows the text. For example, updateMainCta("", true) leaves the button GONE
        // even though it is enabled.
        visibility = if (cta.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        text = cta
        isEnabled = enabled
    }

    fun setTitleAndSubtitle(title: String?, subtitle: String?) = with(binding) {
        this.title.visibility = if (title.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        this.title.text = title

        this.subtitle.visibility = if (subtitle.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        this.subtitle.text = subtitle
    }
}
