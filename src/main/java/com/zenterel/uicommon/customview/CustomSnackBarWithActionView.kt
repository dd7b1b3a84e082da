/*
 * Builds a snackbar that shows body text and one action. init inflates the layout, resolves three
 * required children into a ViewSnackbarWithActionBinding, and sizes the view to full width and
 * wrapped height. animateIcon scales an icon in with an overshoot, and onHidden does nothing.
 * setup takes a WithActionViewData and throws on every call, so only construction and animation
 * change the view.
 */
package com.zenterel.uicommon.customview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import bindings.ViewSnackbarWithActionBinding
import com.zenterel.zenterel.R
import snackbar.SnackBarView
import views.ViewLookup

class CustomSnackBarWithActionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SnackBarView {

    /**
     * Assigned once in init, and only from views that passed requireView.
     */
    var binding: ViewSnackbarWithActionBinding

    init {
        inflate(context, R.layout.view_snackbar_with_action, this)
        // Fails on the first child view that the inflated layout lacks
        fun requireView(id: Int): View {
            val view: View? = ViewLookup.findChildViewById(this, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )
        }
        // A missing child throws inside requireView before this constructor runs, so a partly
        // built binding is never stored.
        binding = ViewSnackbarWithActionBinding(
            this,
            requireView(R.id.view_snackbar_with_action_layout) as LinearLayoutCompat,
            requireView(R.id.view_snackbar_with_action_tv_action) as AppCompatTextView,
            requireView(R.id.view_snackbar_with_action_tv_body) as AppCompatTextView
        )
        // Full parent width, with the height wrapping the content.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Children may draw into the padding area rather than being clipped.
        clipToPadding = false
    }

    /**
     * Both arguments are ignored; there is nothing to clear.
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
        // Scales both axes from 0 to 1, so the icon grows from nothing to full size.
        val bipY = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.im_action_left), View.SCALE_X, 0f, 1f)
        val bipX = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.im_action_left), View.SCALE_Y, 0f, 1f)

        val bipyAnimatorSet = AnimatorSet()
        // The interpolator pushes the scale past 1 before it settles; the set applies 500 ms to
        // both animators.
        bipyAnimatorSet.interpolator = OvershootInterpolator()
        bipyAnimatorSet.duration = 500
        bipyAnimatorSet.playTogether(bipY, bipX)
        bipyAnimatorSet.start()
    }

    fun setup(data: WithActionViewData) {
        with(binding) {
            // If actionText is not an AppCompatTextView, this cast throws ClassCastException
            // before the later throw is reached.
            actionText as AppCompatTextView
            // The view data holds no fields, so setup always fails
            throw NullPointerException()
        }
    }

    /**
     * Declares no properties, so callers construct it with no arguments.
     */
    class WithActionViewData

    companion object
}
