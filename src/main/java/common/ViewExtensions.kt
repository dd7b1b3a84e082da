/*
 * Makes a view visible by setting its visibility to View.VISIBLE.
 */
package common

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}
