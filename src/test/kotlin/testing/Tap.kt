package testing

import android.os.Looper
import android.view.View
import com.zenterel.uicommon.customview.MainButtonView
import com.zenterel.zenterel.R
import org.robolectric.Shadows.shadowOf

// A finger's tap: it reaches only a view that is shown and enabled, and on a main button it lands on the button
// inside, which the main button keeps disabled until the layout or the code enables it.

/** Taps this view as a finger would, once it is shown and enabled (waiting on the looper as a user waits); a main
 * button is tapped on its own button, which must be enabled too. Fails, naming the view, when it never can be. */
fun View.tap(tries: Int = 400) {
    val target = if (this is MainButtonView) findViewById<View>(R.id.button)!! else this
    repeat(tries) {
        if (isShown && isEnabled && target.isEnabled) {
            target.performClick()
            return
        }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    val name = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    val why = if (!isShown) "not shown" else if (!isEnabled) "disabled" else "its button disabled"
    throw AssertionError("$name can't be tapped: $why")
}
