package pager.dots

import android.view.View
import animation.FloatValueProperty
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

// Reads and writes the width of the indicator's dot view
class WormDotsPagerAdapter(private val indicator: WormDotsIndicator) : FloatValueProperty<View>() {
    /**
     * The width is an Int in pixels, exposed as a Float.
     */
    override fun getValue(view: View) = indicator.h!!.layoutParams.width.toFloat()

    override fun setValue(view: View, value: Float) {
        // toInt drops the fraction. requestLayout makes the new width take effect.
        indicator.h!!.layoutParams.width = value.toInt()
        indicator.h!!.requestLayout()
    }
}
