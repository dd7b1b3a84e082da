package app.lottie

import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/** Paints the animation's elements that the key paths name in the given colour resource. */
fun LottieAnimationView.reverseSimpleColorValueCallbacks(colorRes: Int, vararg keyPaths: List<String>) {
    val filter = SimpleColorFilter(ContextCompat.getColor(context, colorRes))
    keyPaths.forEach { path ->
        addValueCallback(KeyPath(*path.toTypedArray()), LottieProperty.COLOR_FILTER, LottieValueCallback(filter))
    }
}
