package app.uicommon.utils

import android.content.DialogInterface

/** [DialogInterface.OnClickListener] implementation for dismissing the dialog */
class DismissDialogClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // A null dialog is ignored, and the button index is unused.
    dialog?.dismiss()
  }
}
