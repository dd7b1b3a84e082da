package ui

import androidx.fragment.app.Fragment
import app.util.AppHelpers

/** The action bar of a screen adding something: back, and no title (the screen shows its own). */
fun Fragment.setupAddActionBar() {
    AppHelpers.setupBackActionBar(this)
    AppHelpers.setToolbarTitle(this, "")
}
