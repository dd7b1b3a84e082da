/*
 * Re-exports the hide helper from package helpers under package ext.
 */
package ext

import android.view.View
import helpers.hide as hideView

fun View.hide() = hideView()
