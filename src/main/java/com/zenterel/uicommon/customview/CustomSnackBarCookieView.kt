/*
 * Builds a snackbar that shows body text, optionally with a link, and three click targets. The
 * constructor inflates the layout, resolves each required child into binding, and then sizes the
 * view to full width and content height. setup must run after construction because it reads
 * binding. It fills the body text and forwards each click to a ViewData callback. animateIcon pops
 * an icon into view, and onHidden does nothing.
 */
package com.zenterel.uicommon.customview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.c_2
import com.zenterel.zenterel.R
import links.firstLinkText
import links.toSpanList
import snackbar.SnackBarView
import spans.applyLinkSpans
import spans.applyLinkUrl
import views.ViewLookup

class CustomSnackBarCookieView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SnackBarView {

    /**
     * Assigned once in init from children that all passed requireView, so setup casts them without
     * null checks.
     */
    var binding: c_2

    init {
        inflate(context, R.layout.view_snackbar_cookie, this)
        // Fails on the first child view that the inflated layout lacks
        fun requireView(id: Int): View {
            val view: View? = ViewLookup.findChildViewById(this, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )
        }
        // Arguments are passed positionally, so their order must match the binding constructor's
        // parameters; a missing child throws before binding is assigned.
        binding = c_2(
            this,
            requireView(R.id.view_snackbar_cookie_button_preferences_container) as ConstraintLayout,
            requireView(R.id.view_snackbar_cookie_layout) as ConstraintLayout,
            requireView(R.id.view_snackbar_cookie_tv_action_preferences) as AppCompatTextView,
            requireView(R.id.view_snackbar_cookie_tv_body) as AppCompatTextView,
            requireView(R.id.view_snackbar_cookie_tv_button_accept) as MaterialButton,
            requireView(R.id.view_snackbar_cookie_tv_button_deny) as MaterialButton,
            requireView(R.id.view_snackbar_cookie_tv_button_preferences_arrow) as ImageView
        )
        // Set after inflation so the snackbar spans its parent's width and grows only as tall as
        // its content.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Lets children draw into the padding area instead of being clipped at its edge.
        clipToPadding = false
    }

    /**
     * Ignores both size arguments; there is no state to reset when hidden.
     */
    override fun onHidden(
        width: Int,
        height: Int
    ) {
    }

    override fun animateIcon(
        width: Int,
        height: Int
    ) {
        // Each axis runs from 0 to 1, so the icon grows from nothing to full size.
        val bipY = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.im_action_left), View.SCALE_X, 0f, 1f)
        val bipX = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.im_action_left), View.SCALE_Y, 0f, 1f)

        val bipyAnimatorSet = AnimatorSet()
        // The overshoot carries the scale briefly past 1 before it settles. Because the set plays
        // both animators together over 500 ms, the two axes stay in step.
        bipyAnimatorSet.interpolator = OvershootInterpolator()
        bipyAnimatorSet.duration = 500
        bipyAnimatorSet.playTogether(bipY, bipX)
        bipyAnimatorSet.start()
    }

    fun setup(data: ViewData) {
        with(binding) {
            (f as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
            (f as AppCompatTextView).text = SpannableString(data.bodyText).apply {
                // When the pair is null the body stays plain text; otherwise the pair becomes the
                // list of link spans, and its first element is used to locate the text that gets
                // the URL.
                data.bodySpanAndUrl?.run {
                    applyLinkSpans(context, toSpanList(this))
                    applyLinkUrl(firstLinkText(first))
                }
            }

            (c as ConstraintLayout).setOnClickListener { data.actionPreferences() }
            (h as MaterialButton).setOnClickListener { data.actionRefuse() }
            (g as MaterialButton).setOnClickListener { data.actionAccept() }
        }
    }

    /**
     * The callbacks run on the main thread when their view is clicked; bodySpanAndUrl is null for
     * a body without a link.
     */
    data class ViewData(
        val bodyText: String,
        val actionPreferences: () -> Unit,
        val actionAccept: () -> Unit,
        val actionRefuse: () -> Unit,
        val bodySpanAndUrl: Pair<String, String>?
    )

    companion object
}
