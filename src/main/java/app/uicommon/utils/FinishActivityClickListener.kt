/*
 * Dialog listener that finishes the held activity whichever button is pressed.
 */
package app.uicommon.utils

import android.app.Activity
import android.content.DialogInterface

class FinishActivityClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    activity.finish()
  }
}
