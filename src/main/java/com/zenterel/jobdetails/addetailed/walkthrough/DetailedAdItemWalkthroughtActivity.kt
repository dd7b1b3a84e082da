/*
 * Shows a two-page walkthrough in a pager: saving a job, then sharing one. Each page is built from
 * its title, its animation and its description string. Tapping the done button reports RESULT_OK
 * to the caller and finishes the activity.
 */
package com.zenterel.jobdetails.addetailed.walkthrough

import android.os.Bundle
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ActivityDetailedAdItemWalkthroughBinding
import walkthrough.WalkthroughAdapter
import walkthrough.WalkthroughPage
import walkthrough.WalkthroughPage.WalkthroughAnimation

/** The job detail's walkthrough: how to save and share a job, one page each; Continue goes back to the job. */
class DetailedAdItemWalkthroughtActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDetailedAdItemWalkthroughBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = WalkthroughAdapter()
        binding.walkthroughPager.adapter = adapter
        // Pages appear in list order, so saving comes first and sharing second.
        adapter.submitList(
            listOf(
                WalkthroughPage(getString(R.string.walkthrough_save_title), WalkthroughAnimation.LIKE, SpannableString(getString(R.string.walkthrough_save_description))),
                WalkthroughPage(getString(R.string.walkthrough_share_title), WalkthroughAnimation.SHARE, SpannableString(getString(R.string.walkthrough_share_description)))
            )
        )
        binding.walkthroughDone.setOnClickListener {
            // The result is set before finish so that the caller receives RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
    }
}
