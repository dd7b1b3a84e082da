/*
 * A full-width wrapper around a single button. Its label comes from a styled attribute and can be
 * replaced later with setText, which also enables the button. Click listeners are forwarded to
 * both the wrapper and the inner button.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ButtonOnlyItemBinding
import com.zenterel.zenterel.R
import styleable.StyleableAttributes

class LoadingSecondaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: ButtonOnlyItemBinding

    init {
        // Inflating into this attaches the children here, so bind(this) can locate them.
        LayoutInflater.from(context).inflate(R.layout.view_loading_secondary_button, this)
        binding = ButtonOnlyItemBinding.bind(this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.LOADING_SECONDARY_BUTTON_ATTRS,
            defStyle,
            0
        )
        try {
            with(binding.button) {
                // An absent attribute yields an empty label rather than null.
                text = a.getText(0) ?: ""
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * The listener is set on both views, so a tap reaches it whether it lands on the inner button
     * or on the wrapper's own area.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding.button.setOnClickListener(l)
    }

    fun setText(newText: String) {
        with(binding.button) {
            isEnabled = true
            text = newText
        }
    }

    companion object {
    }
}
