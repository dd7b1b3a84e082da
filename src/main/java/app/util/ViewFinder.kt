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
        fragment.activity?.let { it.window.statusBarColor = ContextCompat.getColor(it, R.color.status_bar_color) }
    }

    fun showActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    fun colorFromAttr(context: Context, attr: Int): Int = context.resolveColor(attr)

    fun setupHomeActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
