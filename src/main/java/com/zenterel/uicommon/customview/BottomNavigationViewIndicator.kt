/*
 * Draws a highlight under the selected item of a sibling ListenableBottomNavigationView. On attach
 * it finds the target by id in the parent and keeps its BottomNavigationMenuView child. It also
 * adds a listener that turns the selected MenuItem into its menu index. moveIndicator turns that
 * index into a rectangle and either animates indicatorRect through the reflective setRect setters
 * or sets it at once. onDraw sizes bgDrawable to the whole menu view but clips to indicatorRect,
 * so only the slice under the selected item shows.
 */
package com.zenterel.uicommon.customview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterel.uicommon.R

import timber.log.Timber

import v0.o.a.a.b

class BottomNavigationViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * -1 marks that no target was set, and bindToTarget then stops early.
     */
    var targetId: Int
    private var bottomNavigation: BottomNavigationMenuView? = null
    var bgDrawable: Drawable
    /**
     * Kept across re-attach, so the indicator is restored without animation when the view is bound
     * again.
     */
    private var selectedIndex: Int = 0
    private var animatorSet: AnimatorSet? = null
    private var indicatorRect = Rect()
    private var boundBottomView: ListenableBottomNavigationView? = null
    private var itemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener? = null

    private fun logMessage(string: String) {
        Timber.d("BNVIndicator $string")
    }

    init {
        // Built in code without attributes: no target, and a transparent background.
        if (attrs == null) {
            targetId = -1
            bgDrawable = ColorDrawable(Color.TRANSPARENT)
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationViewIndicator)
            targetId = typedArray.getResourceId(R.styleable.BottomNavigationViewIndicator_targetBottomNavigation, -1)

            // clipableBackground may be a drawable reference or a plain color. With no resource id
            // it is read as a color, so a literal red yields a red ColorDrawable. A reference that
            // fails to load falls back to transparent.
            val clipableBackgroundResId = typedArray.getResourceId(R.styleable.BottomNavigationViewIndicator_clipableBackground, -1)
            bgDrawable = if (clipableBackgroundResId != -1) {
                (AppCompatResources.getDrawable(context, clipableBackgroundResId) ?: ColorDrawable(Color.TRANSPARENT))
            } else {
                ColorDrawable(typedArray.getColor(R.styleable.BottomNavigationViewIndicator_clipableBackground, Color.TRANSPARENT))
            }

            typedArray.recycle()
        }
    }

    private fun bindToTarget() {
        if (targetId == -1) {
            logMessage("invalid target id $targetId, did you set the app:targetBottomNavigation attribute?")
            return
        }

        // Only the parent's subtree is searched, so the indicator must share a parent with the
        // target.
        val parentView: View? = parent as? View
        if (parentView == null) {
            logMessage("Impossible to find the view using $parent")
            return
        }

        val bottomView: View? = parentView.findViewById(targetId)
        if (bottomView !is ListenableBottomNavigationView) {
            logMessage("Invalid view $bottomView, the app:targetBottomNavigation has to be n ListenableBottomNavigationView")
            return
        }

        // If several menu views are children, the last one found wins.
        for (i in 0 until bottomView.childCount) {
            val child = bottomView.getChildAt(i)
            if (child is BottomNavigationMenuView) {
                bottomNavigation = child
            }
        }

        // Match the target elevation
        elevation = bottomView.elevation
        val onPositionSelected: (Int) -> Unit = { selectedIndex ->
            moveIndicator(selectedIndex, animate = true)
        }
        // Translate the selected menu item into its position in the menu
        val listener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val menu = bottomView.menu
            // The item's position in the menu is used as the child index inside the menu view.
            onPositionSelected((0 until menu.size()).indexOfFirst { menu.getItem(it) == item })
            // Returning true counts as accepting the selection in the target's fan-out.
            true
        }
        bottomView.listeners.add(listener)
        boundBottomView = bottomView
        itemSelectedListener = listener

        // Posted so it runs after layout; before that the item views have zero left and right, and
        // the rectangle would collapse.
        post {
            moveIndicator(selectedIndex, animate = false)
        }
    }

    private fun moveIndicator(selectedIndex: Int, animate: Boolean) {
        // Stored before the guards, so a selection made while unbound is still applied later.
        this.selectedIndex = selectedIndex
        val navigation = bottomNavigation ?: return
        if (navigation.childCount < 1 || selectedIndex >= navigation.childCount) return

        val selectedView = navigation.getChildAt(selectedIndex)
        // Item bounds are relative to the menu view, so the menu's left is added. An item spanning
        // 120..240 in a menu at left 0 with height 56 gives a rectangle of 120,0,240,56.
        val selectedLeft = navigation.left + selectedView.left
        val selectedRight = navigation.left + selectedView.right

        bgDrawable.setBounds(navigation.left, navigation.top, navigation.right, navigation.bottom)
        val targetRect = Rect(
            selectedLeft,
            0,
            selectedRight,
            navigation.height
        )

        if (animate) {
            // Cancelled first so two animator sets never drive the edges at once. The new one
            // starts from wherever the current rectangle stopped.
            animatorSet?.cancel()
            animatorSet = AnimatorSet().apply {
                // ObjectAnimator finds setRectLeft and the others by name through reflection,
                // which is why those setters carry @Keep.
                playTogether(
                    ObjectAnimator.ofInt(this@BottomNavigationViewIndicator, "rectLeft", indicatorRect.left, targetRect.left),
                    ObjectAnimator.ofInt(this@BottomNavigationViewIndicator, "rectRight", indicatorRect.right, targetRect.right),
                    ObjectAnimator.ofInt(this@BottomNavigationViewIndicator, "rectTop", indicatorRect.top, targetRect.top),
                    ObjectAnimator.ofInt(this@BottomNavigationViewIndicator, "rectBottom", indicatorRect.bottom, targetRect.bottom)
                )
                interpolator = b()
                // Uses the platform short animation duration.
                duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

                start()
            }
        } else {
            // Replaces the rectangle outright. A running animator keeps calling the setters on the
            // new object until it ends.
            indicatorRect = targetRect
            postInvalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindToTarget()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bottomNavigation = null
        // Removes only this view's listener from the target, so the navigation view stops calling
        // into a detached indicator.
        itemSelectedListener?.let { boundBottomView?.listeners?.remove(it) }
        boundBottomView = null
        itemSelectedListener = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Clipping, not drawable bounds, limits the visible highlight to the selected item.
        canvas.clipRect(indicatorRect)
        bgDrawable.draw(canvas)
    }

    @Keep
    fun setRectLeft(value: Int) {
        indicatorRect.left = value
        postInvalidate()
    }

    @Keep
    fun setRectRight(value: Int) {
        indicatorRect.right = value
        postInvalidate()
    }
    @Keep
    fun setRectTop(value: Int) {
        indicatorRect.top = value
        postInvalidate()
    }

    @Keep
    fun setRectBottom(value: Int) {
        indicatorRect.bottom = value
        postInvalidate()
    }
}
