/*
 * A full-size ConstraintLayout that inflates the disabled-shortlist layout and forwards taps on
 * its info text and its switch to a DisabledShortlistListener. setupView must be called once after
 * construction.
 */
package com.zenterel.home.shortlist

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.zenterel.R

class DisabledShortlistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Lateinit, so any click before setupView assigns it throws.
     */
    lateinit var listener: DisabledShortlistListener

    init {
        inflate(context, R.layout.view_disabled_shortlist, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
    }

    fun setupView(disabledListener: DisabledShortlistListener) {
        findViewById<TextView>(R.id.view_disabled_shortlist_tv_more_info)!!.setOnClickListener { listener.onMoreInfoClick() }
        // The new checked state is dropped, so the listener learns only that the toggle changed.
        findViewById<SwitchMaterial>(R.id.view_disabled_shortlist_switch)!!.setOnCheckedChangeListener { _, isChecked -> listener.onToggleChanged() }

        listener = disabledListener
    }

    interface DisabledShortlistListener {

        fun onMoreInfoClick()
        fun onToggleChanged()
        fun onDismiss()
    }
}
