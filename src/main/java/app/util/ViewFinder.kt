/*
 * Static helpers for a fragment's screen chrome, child-view lookup and theme colors. Chrome
 * helpers reach the host activity's window or support action bar. All lookups go through
 * ViewBindings.findChildViewById, and every color helper calls resolveColor on a theme attribute.
 * Several members are aliases of the same call; @JvmStatic exposes some of them as static methods
 * to Java.
 */
package app.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenterel.zenterel.R
import util.resolveColor

/** Toolbar and status bar set-up of the screens that show the host's toolbar. */
object ViewFinder {
    fun setupStatusBar(fragment: Fragment) {
        // Does nothing while the fragment has no activity.
        fragment.activity?.let { it.window.statusBarColor = ContextCompat.getColor(it, R.color.status_bar_color) }
    }

    /**
     * Skips hosts that are not an AppCompatActivity or that have no support action bar.
     */
    fun showActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    fun colorFromAttr(context: Context, attr: Int): Int = context.resolveColor(attr)

    fun setupHomeActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Searches the root's descendants by id. The cast to T is unchecked, so a mismatched T fails
     * as a ClassCastException where the result is used.
     */
    @JvmStatic
    fun <T : android.view.View> findChildViewById(rootView: android.view.View, id: Int): T? =
        androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(rootView: android.view.View, id: Int): android.view.View? = findChildViewById(rootView, id)

    fun <T : android.view.View> findChild(rootView: android.view.View, id: Int): T? = findChildViewById(rootView, id)

    /** As findChildViewById, for a view that the layout must hold. */
    @JvmStatic
    fun findRequiredView(rootView: android.view.View, id: Int): android.view.View =
        findChildViewById(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /**
     * This is the same call as colorFromAttr and resolveColorAttr.
     */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int = context.resolveColor(attr)

    @JvmStatic
    fun resolveColorAttr(context: Context, attr: Int): Int = context.resolveColor(attr)

    /** The list with each item that matches replaced by replacement. */
    fun <T> replaceMatching(items: List<T>, replacement: T, matches: (T) -> Boolean): List<T> =
        items.map { if (matches(it)) replacement else it }

    /** A resume without a file. */
    @JvmStatic
    fun isResumeBlank(resume: app.profile.Resume): Boolean = resume.url.isBlank()
}
