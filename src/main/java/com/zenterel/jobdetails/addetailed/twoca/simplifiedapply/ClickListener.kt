/*
 * Turns a click into sending the simplified application. With kind 2, the target fragment's view
 * model is asked to apply; any other kind leaves the click unhandled.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenterel.core.entities.job.ApplyFormat

/** The simplified application's branch of app.ui.clicks2.ClickListener (kind 2), moved beside it: apply. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val fragment = target as SimplifiedApplicationFragment
                val viewModel = fragment.viewModel
                // This flag tells the apply step whether the job takes the cover letter format.
                val isCoverLetter = fragment.args.applyFormat == ApplyFormat.COVER_LETTER
                val activity = fragment.activity as FragmentActivity
                viewModel.applyJob(isCoverLetter, activity)
            }
        }
    }
}
