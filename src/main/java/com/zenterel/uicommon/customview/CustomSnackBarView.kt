/*
 * A snack bar content view that inflates its layout into itself, paints a theme-resolved black
 * background and exposes its root, left image and two text views through getters that read the
 * binding. As a SnackBarCallback it acts only when shown: it pops the left image in by scaling it
 * from zero to full size with an overshoot, and the hide callback does nothing.
 */
package com.zenterel.uicommon.customview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenterel.zenterel.databinding.ViewSnackbarSimpleBinding as CustomSnackBarViewBinding
import com.zenterel.zenterel.R
import snackbar.SnackBarCallback
import util.resolveColor

class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SnackBarCallback {

    private var binding: CustomSnackBarViewBinding

    init {
        // Inflating with this as the parent attaches the layout's children directly to this view,
        // which is why bind(this) below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_snackbar_simple, this)
        binding = CustomSnackBarViewBinding.bind(this)

        setBackgroundColor(context.resolveColor(R.attr.colorBlack))
        clipToPadding = false
    }

    override fun onHidden(event: Int) = Unit

    /**
     * The enterFromX and enterFromY arguments are not used; only the left image's scale is
     * animated.
     */
    override fun animateIn(enterFromX: Int, enterFromY: Int) {
        val xAnimation = ObjectAnimator.ofFloat(imLeft, View.SCALE_X, 0.0f, 1.0f)
        val yAnimation = ObjectAnimator.ofFloat(imLeft, View.SCALE_Y, 0.0f, 1.0f)
        AnimatorSet().apply {
            // The overshoot makes the scale pass 1.0 briefly before settling. Both axes share the
            // 500 ms duration, so they stay in step.
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(xAnimation, yAnimation)
            start()
        }
    }

    /**
     * The binding was bound to this view, so its root is this view itself, and the cast holds.
     */
    val layRoot: ConstraintLayout get() = binding.root as ConstraintLayout
    val imLeft: ImageView get() = binding.imActionLeft
    val tvAction: TextView get() = binding.tvAction
    val tvMsg: TextView get() = binding.tvMessage

    companion object
}
