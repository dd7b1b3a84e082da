/*
 * Takes the Course a dialog returns under "courseResult" and makes it the edit profile view
 * model's only course.
 */
package com.zenterel.profile.editing

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.zenterel.core.entities.Course

/**
 * The edit profile screen's kind of app.callbacks.CallbackAdapter, moved beside the screen: the course the
 * single-course dialog returns.
 */
class CallbackAdapter(private val target: Any, private val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Every kind takes this one branch.
        when (kind) {
            else -> {
                val editProfileFragment = target as EditProfileFragment
                // The safe cast gives null when the key is missing or holds another type, and the
                // current courses then stay as they were.
                val course = bundle.getParcelable<Parcelable>("courseResult") as? Course
                if (course != null) {
                    val editProfileViewModel = editProfileFragment.viewModel
                    // setValue must run on the main thread, where fragment results are delivered.
                    // Any earlier course list is replaced, not added to.
                    editProfileViewModel.courses.setValue(listOf(course))
                }
            }
        }
    }
}
