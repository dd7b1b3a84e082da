/*
 * A full-width button wrapper whose look comes from styled attributes: optional insets, label,
 * caps, and a text color and background color kept in fields. When the empowered attribute is
 * false, construction disables the inner button and paints it in the inactive color. refresh later
 * re-enables it and applies the stored colors. Click listeners are set on both the wrapper and the
 * inner button.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ButtonItemBinding
import com.zenterel.zenterel.R
import kotlin.properties.Delegates
import styleable.StyleableAttributes
import util.resolveColor

class LoadingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Delegates.notNull throws if read before assignment. Both color fields are assigned in init,
     * so refresh can read them any time after construction.
     */
    private var textColorInt: Int by Delegates.notNull()

    private var backgroundColorInt: Int by Delegates.notNull()

    private var binding: ButtonItemBinding

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_loading_button, this)
        binding = ButtonItemBinding.bind(this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.LOADING_BUTTON_ATTRS,
            defStyle,
            0
        )
        try {
            with(binding.button) {
                // -1 marks an inset attribute that was not set
                val bottomInset = a.getDimension(1, -1f)
                // Any value above the -1 marker is applied, including 0. It is truncated to whole
                // pixels, so 12.7 becomes 12.
                if (bottomInset > -1) {
                    insetBottom = bottomInset.toInt()
                }

                val topInset = a.getDimension(6, -1f)
                if (topInset > -1) {
                    insetTop = topInset.toInt()
                }
                // A missing text attribute gives an empty label instead of null.
                text = a.getText(4) ?: ""

                // This falls back to white. It is only stored here, since construction never calls
                // setTextColor; refresh applies it.
                textColorInt = a.getColor(
                    5,
                    context.getColor(R.color.white)
                )
                isAllCaps = a.getBoolean(2, true)

                // This falls back to the theme's primary color. Like the text color, it is stored
                // now and only painted by refresh.
                backgroundColorInt = a.getColor(
                    0,
                    context.resolveColor(io.didomi.sdk.R.attr.colorPrimary)
                )
                val empowered = a.getBoolean(3, false)
                // Only the disabled case changes the button here. An empowered button keeps the
                // enabled state and background from its layout.
                if (!empowered) {
                    isEnabled = false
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

    /**
     * The button is enabled and the stored colors are painted regardless of the argument. This
     * undoes the inactive look set in init.
     */
    fun refresh(empowered: Boolean) {
        with(binding.button) {
            isEnabled = true
            setBackgroundColor(backgroundColorInt)
            setTextColor(textColorInt)
            invalidate()
        }
    }

    fun setEmpowered(empowered: Boolean) {
    }

    /**
     * Changing the text also enables the button, so calling this on a disabled button makes it
     * usable again.
     */
    fun setText(newText: String) {
        with(binding.button) {
            isEnabled = true
            text = newText
        }
    }

    companion object
}
