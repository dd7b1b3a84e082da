package display

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels, by the system's display metrics. */
object Dimensions {
    fun dpToPx(dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
}
