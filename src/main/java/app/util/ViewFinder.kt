package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenterel.zenterel.R

/** Toolbar and status bar set-up of the screens that show the host's toolbar. */
object ViewFinder {
    fun setupStatusBar(fragment: Fragment) {
        fragment.activity?.let { it.window.statusBarColor = ContextCompat.getColor(it, R.color.status_bar_color) }
    }

    fun showActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    fun setupHomeActionBar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
