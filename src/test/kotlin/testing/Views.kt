package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of this view and of the views under it, shown or not. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The shown views under this one (itself included) that pass the check. */
fun View.shownViews(check: (View) -> Boolean): List<View> =
    (if (isShown && check(this)) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shownViews(check) } } ?: emptyList())
