package com.zenterel.profile.userpicture

import android.view.View
import androidx.core.os.bundleOf

/**
 * The picture sheet's kind of app.ui.clicks2.ClickListener, moved beside the sheet: 10, delete the picture.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            10 -> {
                val fragment = target as BottomSheetUserPictureFragment
                // Set on the activity's fragment manager so a listener registered there receives
                // the "DELETE" action.
                fragment.requireActivity().supportFragmentManager
                    .setFragmentResult("requestProfilePicture", bundleOf("profilePictureActionResult" to "DELETE"))
                fragment.dismiss()
            }
        }
    }
}
