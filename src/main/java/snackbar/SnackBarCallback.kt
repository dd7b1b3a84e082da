package snackbar

import com.google.android.material.snackbar.ContentViewCallback

/** A snack bar's own view: it animates itself in when the bar shows. */
interface SnackBarCallback : ContentViewCallback {
    fun onHidden(event: Int)

    fun animateIn(enterFromX: Int, enterFromY: Int)

    override fun animateContentIn(delay: Int, duration: Int) = animateIn(0, 0)

    override fun animateContentOut(delay: Int, duration: Int) = Unit
}
