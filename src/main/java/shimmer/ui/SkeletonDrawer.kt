/*
 * Draws skeleton placeholders by painting the bounds of every leaf view into an alpha-only mask
 * bitmap the size of the parent. drawViewTree recurses through ViewGroups and draws only views
 * that are not groups. Each view's drawing rect is moved into the parent's coordinates and drawn
 * as a rounded rect when cornerRadius is positive, otherwise as a plain rect. Subclasses supply
 * the paint through createPaint, which maskPaint calls once lazily, and may override the animation
 * hooks, which do nothing by default.
 */
package shimmer.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.childViews
import app.util.tag

abstract class SkeletonDrawer(
    protected val parentView: View,
    protected var color: Int,
) {

    /**
     * Sized on first use, so the parent needs a non-zero width and height by then, since
     * Bitmap.createBitmap rejects zero sizes.
     */
    private val maskBitmap by lazy {
        Bitmap.createBitmap(parentView.width, parentView.height, Bitmap.Config.ALPHA_8)
    }
    private val maskCanvas by lazy { Canvas(maskBitmap) }

    protected val maskPaint by lazy { createPaint() }

    open fun startAnimation() = Unit

    open fun stopAnimation() = Unit

    open fun updateAnimation() = Unit

    open fun createPaint(): Paint {
        return Paint().also {
            it.color = color
        }
    }

    fun drawViewTree(view: View, parentView: ViewGroup, paint: Paint, cornerRadius: Float) {
        if (view is ViewGroup) {
            view.childViews().forEach {
                drawViewTree(it, parentView, paint, cornerRadius)
            }
        } else {
            if (view is RecyclerView || view is ViewPager2) {
                Log.w(
                    tag(),
                    "Passing ViewGroup with reusable children to SkeletonLayout - " +
                            "consider using applySkeleton() instead"
                )
            }
            val viewRect = Rect()
            view.getDrawingRect(viewRect)
            // getDrawingRect is in the view's own coordinates, so without this every box would be
            // drawn at the parent's top-left.
            parentView.offsetDescendantRectToMyCoords(view, viewRect)
            if (cornerRadius > 0) {
                val boxFloat = RectF(
                    viewRect.left.toFloat(), viewRect.top.toFloat(),
                    viewRect.right.toFloat(), viewRect.bottom.toFloat(),
                )
                maskCanvas.drawRoundRect(boxFloat, cornerRadius, cornerRadius, paint)
            } else {
                maskCanvas.drawRect(viewRect, paint)
            }
        }
    }
}
