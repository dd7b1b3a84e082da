/*
 * A full-width main action button with a stroked background, a label from styled attributes and a
 * progress bar for loading. defaultText keeps the label so that showLoading can blank it and
 * showContent can restore it. setEnabledState switches the enabled state, clickability and
 * background between the theme primary and inactive colors. The empowered field mirrors the last
 * state given by init, setEnabledState or setEmpowered.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.zenterel.zenterel.databinding.ViewMainButtonBinding as MainButtonViewBinding
import com.zenterel.zenterel.R
import helpers.hide
import helpers.show
import styleable.StyleableAttributes
import util.resolveColor

class MainButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: MainButtonViewBinding

    private var empowered = false

    /**
     * Captured once in init. showContent puts it back after showLoading clears the label.
     */
    private var defaultText: CharSequence? = null

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_main_button, this)

        binding = MainButtonViewBinding.bind(this)
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        background = ResourcesCompat.getDrawable(resources, R.drawable.bg_with_stroke_bottom_top, null)
        val a = context.obtainStyledAttributes(
                attrs,
                StyleableAttributes.MAIN_BUTTON_ATTRS,
                defStyle,
                0
        )

        try {
            with(binding.button) {
                isAllCaps = false
                text = a.getText(1) ?: ""
                // This is read back from the button after assignment, so it holds exactly what the
                // button displays.
                defaultText = this.text

                // The local shadows the field, hence the qualified this@MainButtonView when
                // writing the field.
                val empowered = a.getBoolean(0, false)
                if (empowered) {
                    this@MainButtonView.empowered = true
                } else {
                    isEnabled = false
                    this@MainButtonView.empowered = false
                    setBackgroundColor(context.resolveColor(R.attr.stateColorInactive))
                }
            }
        } finally {
            a.recycle()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding.button.setOnClickListener(l)
    }

    fun setEnabledState(enabled: Boolean) {
        empowered = enabled
        // The wrapper's clickability follows the same flag as the inner button's enabled state.
        isClickable = enabled

        with(binding.button) {
            isEnabled = enabled

            // For example, setEnabledState(false) paints the same inactive color that init uses
            // for a non-empowered button.
            val animTo = if (enabled) androidx.appcompat.R.attr.colorPrimary else R.attr.stateColorInactive
            setBackgroundColor(context.resolveColor(animTo))
            invalidate()
        }
    }

    /**
     * This enables the button unconditionally, so a caller that wants it disabled after loading
     * must call setEnabledState(false) after showContent.
     */
    fun showContent() {
        with(binding.button) {
            isEnabled = true
            setText(defaultText)
        }
        binding.progressBar.hide()
    }

    /**
     * The label is blanked and the button disabled, so it takes no taps while the progress bar
     * shows.
     */
    fun showLoading() {
        with(binding.button) {
            text = ""
            isEnabled = false
        }
        binding.progressBar.show()
    }

    fun setEmpowered(empowered: Boolean) {
        this.empowered = empowered
    }

    companion object {
    }
}
