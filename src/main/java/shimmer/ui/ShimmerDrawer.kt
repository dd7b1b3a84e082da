/*
 * Animates a gradient highlight sliding across a skeleton mask. The mask paint's shader is a
 * base-highlight-base LinearGradient. A Handler-posted runnable reads a time-based progress,
 * shifts the shader through its local matrix, invalidates the parent and reposts itself about once
 * per frame. updateAnimation starts the loop only while the parent is attached and visible, and
 * stops it otherwise.
 */
package shimmer.ui

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

class ShimmerDrawer(
    parent: View,
    color: Int,
    private val highlightColor: Int,
    private val duration: Long,
    private val direction: ShimmerDirection,
    private val angle: Int,
) : SkeletonDrawer(parent, color) {

    private var handler: Handler? = null

    private var animationTask: Runnable? = null

    /**
     * Waits 90% of one display frame between steps, falling back to 60 Hz when no WindowManager is
     * found; at 60 Hz that is 1000 / 60 = 16.67 ms, times 0.9, truncated to 15 ms.
     */
    private val frameDelay by lazy {
        val wm = parent.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val refreshRate = wm?.defaultDisplay?.refreshRate ?: 60f
        val frameDuration = 1000f / refreshRate
        return@lazy (frameDuration * 0.9f).toLong()
    }

    /**
     * Read once at construction, so the parent must already be laid out, or the sweep and gradient
     * collapse to zero width.
     */
    private val width = parent.width.toFloat()
    private val matrix = Matrix()

    /**
     * The gradient runs from the origin a distance of one width along the angle, so 0 degrees is
     * horizontal and 90 is vertical; CLAMP keeps the base color beyond both ends.
     */
    private val gradient by lazy {
        val rad = Math.toRadians(angle.toDouble()).toFloat()
        val x1 = cos(rad).toFloat() * width
        val y1 = sin(rad).toFloat() * width
        val colors = intArrayOf(this.color, highlightColor, this.color)
        LinearGradient(0f, 0f, x1, y1, colors, null, Shader.TileMode.CLAMP)
    }

    override fun createPaint(): Paint {
        return Paint().also {
            it.shader = gradient
            it.isAntiAlias = true
        }
    }

    override fun updateAnimation() {
        if (ViewCompat.isAttachedToWindow(parentView) && parentView.visibility == View.VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun startAnimation() {
        // A non-null handler means a loop is already running, so repeated calls from
        // updateAnimation start nothing new.
        if (handler == null) {
            handler = Handler().also {
                animationTask = object : Runnable {
                    override fun run() {
                        // With width 100 and fraction 0.5, the translation below is 500 * 0.5 -
                        // 200 = 50.
                        val fraction = if (direction == ShimmerDirection.LEFT_TO_RIGHT) getProgress() else 1 - getProgress()
                        // Sweep the gradient from two widths before the view to two widths past its end
                        matrix.setTranslate((width + 2 * width - (-2 * width)) * fraction + (-2 * width), 0f)
                        maskPaint.shader.setLocalMatrix(matrix)
                        parentView.invalidate()
                        // The task keeps reposting itself until stopAnimation removes it.
                        handler?.postDelayed(this, frameDelay)
                    }
                }
                it.post(animationTask!!)
            }
        }
    }

    override fun stopAnimation() {
        if (animationTask != null) {
            handler?.removeCallbacks(animationTask!!)
        }
        // Clearing the handler lets the next startAnimation build a new loop.
        handler = null
    }

    /**
     * Gives the position within the current duration cycle as (t - floor(t / d) * d) / d; with d
     * 1000 and t 12345 that is 345 / 1000 = 0.345. Because it depends only on the clock,
     * restarting does not reset the phase.
     */
    fun getProgress(): Float {
        val uptime = System.currentTimeMillis()
        return ((floor(uptime / duration.toDouble()) * duration)
                .let { ((uptime - it) / ((duration + it) - it)) }).toFloat()
    }
}
