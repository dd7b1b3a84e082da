/*
 * Paints the area revealed behind a RecyclerView item while it is being swiped: a background
 * colour, an optional icon and optional text, configured separately for the left and right edges.
 * Callers create one with the canvas, item and current offset, set the internal properties, then
 * call drawSwipeActions. The sign of the offset picks the edge, and each element appears only once
 * the swipe is wide enough to hold it.
 */
package app.savedjob.ui

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

/**
 * swipeDistance is the horizontal offset in pixels: positive reveals the left edge, negative the
 * right.
 */
class SwipeActionDrawer(
    private var canvas: Canvas,
    private var recyclerView: RecyclerView,
    private var viewHolder: RecyclerView.ViewHolder,
    private var swipeDistance: Float,
    private var swipeDirection: Int,
) {

    /**
     * 0 means no icon on that side; any other value is loaded through ContextCompat.getDrawable on
     * each draw.
     */
    @DrawableRes
    internal var rightIconRes: Int = 0

    @DrawableRes
    internal var leftIconRes: Int = 0

    /**
     * A colour of 0 (fully transparent) counts as unset, and the background fill is skipped.
     */
    @ColorInt
    internal var rightBackgroundColor: Int = 0

    @ColorInt
    internal var leftBackgroundColor: Int = 0

    /**
     * The pixel gap between the edge, the icon and the text, and also the minimum swipe before an
     * icon shows; it is set in init.
     */
    internal var iconPadding = 0
    internal var rightText: String? = null
    internal var leftText: String? = null
    /**
     * Read in rightTextUnit (sp by default) and converted to pixels on every draw.
     */
    internal var rightTextSize = 14f

    internal var rightTextUnit = TypedValue.COMPLEX_UNIT_SP

    @ColorInt
    internal var rightTextColor: Int = Color.DKGRAY

    internal var rightTypeface: Typeface? = Typeface.SANS_SERIF
    internal var leftTextSize = 14f

    internal var leftTextUnit = TypedValue.COMPLEX_UNIT_SP

    @ColorInt
    internal var leftTextColor: Int = Color.DKGRAY
    /**
     * Copies the value rightTypeface holds at construction, so later changes to rightTypeface
     * leave the left side unchanged.
     */
    internal var leftTypeface: Typeface? = rightTypeface

    init {
        // 16dp converted to pixels and truncated; for example, density 2.625 gives 42.
        iconPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            recyclerView.context.resources.displayMetrics,
        )
            .toInt()
    }

    /**
     * Draws all necessary background colour, icons and text on a swipe.
     */
    @SuppressLint("ResourceType")
    @MainThread
    fun drawSwipeActions() {
        try {
            // Any other direction returns before drawing anything, including the background.
            if (swipeDirection != LEFT) return
            // A positive offset reveals the strip at the item's left edge; an offset of exactly
            // zero draws nothing.
            if (swipeDistance > 0) {
                // Limits all following drawing to the revealed strip, so icon or text wider than
                // the swipe is cut off at its edge.
                canvas.clipRect(
                    viewHolder.itemView.left, viewHolder.itemView.top,
                    viewHolder.itemView.left + swipeDistance.toInt(), viewHolder.itemView.bottom,
                )
                if (leftBackgroundColor != 0) {
                    val background: Drawable = ColorDrawable(leftBackgroundColor)
                    background.bounds = Rect(
                        viewHolder.itemView.left, viewHolder.itemView.top,
                        viewHolder.itemView.left + swipeDistance.toInt(), viewHolder.itemView.bottom,
                    )
                    background.draw(canvas)
                }
                // Stays 0 when no icon is drawn, so the text threshold and position fall back to
                // the padding alone.
                var iconWidth = 0
                // takeIf yields null unless an icon is set and the swipe is wider than the
                // padding; a null drawable also leaves iconWidth at 0.
                leftIconRes.takeIf { leftIconRes != 0 && swipeDistance > iconPadding }
                    ?.let {
                        ContextCompat.getDrawable(recyclerView.context, leftIconRes)
                            ?.let { leftIcon ->
                                iconWidth = leftIcon.intrinsicHeight
                                // Centres the icon vertically by its intrinsic height; for
                                // example, an item from 100 to 300 with a 48px icon gives a top of
                                // 176.
                                val iconTop: Int =
                                    viewHolder.itemView.top + (viewHolder.itemView.bottom - viewHolder.itemView.top) / 2 - iconWidth / 2
                                leftIcon.bounds = Rect(
                                    viewHolder.itemView.left + iconPadding,
                                    iconTop,
                                    viewHolder.itemView.left + iconPadding + leftIcon.intrinsicWidth,
                                    iconTop + leftIcon.intrinsicHeight,
                                )
                                leftIcon.draw(canvas)
                            }
                    }
                // Text needs the swipe to exceed the padding plus the icon size; null or empty
                // text is skipped.
                leftText?.takeIf { it.isNotEmpty() && swipeDistance > iconPadding + iconWidth }
                    ?.let { text ->
                        val textPaint: Paint = TextPaint()
                        textPaint.isAntiAlias = true
                        // Converts the configured size and unit to pixels; for example, 14sp at a
                        // scale of 2.0 gives 28px.
                        textPaint.textSize = TypedValue.applyDimension(
                            leftTextUnit,
                            leftTextSize,
                            recyclerView.context.resources.displayMetrics,
                        )
                        textPaint.color = leftTextColor
                        textPaint.typeface = leftTypeface
                        // Places the baseline at the vertical centre plus half the text size; for
                        // example, top 100, bottom 300 and 28px text give 214.
                        val textY: Int =
                            (viewHolder.itemView.top + (viewHolder.itemView.bottom - viewHolder.itemView.top) / 2.0 + textPaint.textSize / 2).toInt()
                        // Starts after the icon plus half a padding, or directly after the padding
                        // when there is no icon.
                        canvas.drawText(
                            text,
                            (viewHolder.itemView.left + iconPadding + iconWidth).toFloat() + if (iconWidth > 0) iconPadding / 2 else 0,
                            textY.toFloat(),
                            textPaint,
                        )
                    }
            } else if (swipeDistance < 0) {
                // A negative offset mirrors the left-edge case, using the strip from right +
                // offset to the right edge.
                canvas.clipRect(
                    viewHolder.itemView.right + swipeDistance.toInt(), viewHolder.itemView.top,
                    viewHolder.itemView.right, viewHolder.itemView.bottom,
                )
                if (rightBackgroundColor != 0) {
                    val background: Drawable = ColorDrawable(rightBackgroundColor)
                    background.bounds = Rect(
                        viewHolder.itemView.right + swipeDistance.toInt(), viewHolder.itemView.top,
                        viewHolder.itemView.right, viewHolder.itemView.bottom,
                    )
                    background.draw(canvas)
                }
                // Stays at the item's right edge unless an icon is drawn; the text step uses this
                // to tell whether an icon is present.
                var iconLeftX: Int = viewHolder.itemView.right
                var iconWidth = 0
                rightIconRes.takeIf { rightIconRes != 0 && swipeDistance < -iconPadding }
                    ?.let {
                        ContextCompat.getDrawable(recyclerView.context, this.rightIconRes)
                            ?.let { leftIcon ->
                                iconWidth = leftIcon.intrinsicHeight
                                val iconTop =
                                    viewHolder.itemView.top + (viewHolder.itemView.bottom - viewHolder.itemView.top) / 2 - iconWidth / 2

                                // Integer halving then doubling drops a pixel from odd sizes; for
                                // example, right 1080, padding 42 and a 48px icon give 990.
                                iconLeftX = viewHolder.itemView.right - iconPadding - iconWidth / 2 * 2
                                leftIcon.bounds = Rect(
                                    iconLeftX,
                                    iconTop,
                                    viewHolder.itemView.right - iconPadding,
                                    iconTop + leftIcon.intrinsicHeight,
                                )
                                leftIcon.draw(canvas)
                            }
                    }
                rightText?.takeIf { it.isNotEmpty() && swipeDistance < -iconPadding - iconWidth }
                    ?.let { text ->
                        val textPaint: Paint = TextPaint()
                        textPaint.isAntiAlias = true
                        textPaint.textSize = TypedValue.applyDimension(
                            rightTextUnit,
                            rightTextSize,
                            recyclerView.context.resources.displayMetrics,
                        )
                        textPaint.color = rightTextColor
                        textPaint.typeface = rightTypeface
                        val textWidth = textPaint.measureText(text)
                        val textY: Int =
                            (viewHolder.itemView.top + (viewHolder.itemView.bottom - viewHolder.itemView.top) / 2.0 + textPaint.textSize / 2).toInt()

                        // if icon was not present we nee to draw text with more spaces between right border
                        val textXOffset = if (iconLeftX == viewHolder.itemView.right) iconPadding else iconPadding / 2
                        // Right-aligns the text to end textXOffset before iconLeftX; with an icon
                        // at 990 and padding 42, the text ends at 969.
                        canvas.drawText(
                            text,
                            iconLeftX - textWidth - textXOffset,
                            textY.toFloat(),
                            textPaint,
                        )
                    }
            }
        } catch (e: Exception) {
            // Any failure, such as an unresolvable resource, is logged, and the remaining elements
            // for this frame are skipped.
            Logger.logError(e)
        }
    }

    companion object {
        private const val LEFT = 1
    }
}
