package app.util

import androidx.fragment.app.Fragment

/** The toolbar shows, to hold the screen's skip action. */
fun Fragment.setupSkipActionBar() = ViewFinder.showActionBar(this)
