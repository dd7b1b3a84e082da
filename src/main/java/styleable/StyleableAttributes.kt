package styleable

import com.zenterel.zenterel.R

object StyleableAttributes {
    val MAIN_BUTTON_ATTRS: IntArray = R.styleable.MainButtonView
}
