/*
 * Gives four custom views' styleable attribute arrays from R under constant-style names.
 */
package styleable

import com.zenterel.zenterel.R

object StyleableAttributes {
    val MAIN_BUTTON_ATTRS: IntArray = R.styleable.MainButtonView
    val NEXT_LOADING_BUTTON_ATTRS: IntArray = R.styleable.NextLoadingButton
    val EMPTY_SCREEN_ATTRS: IntArray = R.styleable.EmptyScreenView
    val LOADING_SECONDARY_BUTTON_ATTRS: IntArray = R.styleable.LoadingSecondaryButtonView
}
