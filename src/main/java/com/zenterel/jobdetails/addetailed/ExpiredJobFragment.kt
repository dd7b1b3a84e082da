/*
 * Inflates the expired-job layout, checks that its four required child views exist, and wraps them
 * in a CompanyItemBinding kept for the life of the fragment's view. The binding is set in
 * onCreateView, read in onViewCreated and cleared in onDestroyView, so it is only valid between
 * those calls. Once the view exists, the fragment turns off home-as-up, calls setLoading with
 * false, and attaches a DispatchingClickListener to the button.
 */
package com.zenterel.jobdetails.addetailed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding2.CompanyItemBinding
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.util.AppHelpers
import app.util.ViewFinder

/**
 * View fragment_expired_job.xml
 */
class ExpiredJobFragment : Fragment() {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Backing field for the binding. The binding getter throws NullPointerException if it is read
     * before onCreateView or after onDestroyView.
     */
    private var _binding: CompanyItemBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_expired_job, container, false)
        // missingId always holds the ID of the view being looked up, so a failed lookup reports
        // that view. For example, if the button and description are found but the image is not,
        // the error names fg_expired_job_iv.
        var missingId = R.id.fg_expired_job_bt
        val button = ViewFinder.findChildViewById(view, R.id.fg_expired_job_bt) as MainButtonView?
        if (button != null) {
            missingId = R.id.fg_expired_job_desc
            val description = ViewFinder.findChildViewById(view, R.id.fg_expired_job_desc) as TextView?
            if (description != null) {
                missingId = R.id.fg_expired_job_iv
                val image = ViewFinder.findChildViewById(view, R.id.fg_expired_job_iv) as ImageView?
                if (image != null) {
                    missingId = R.id.fg_expired_job_title
                    val title = ViewFinder.findChildViewById(view, R.id.fg_expired_job_title) as TextView?
                    if (title != null) {
                        // The layout root is cast to ConstraintLayout, so a layout with another
                        // root type fails here with ClassCastException.
                        return CompanyItemBinding(view as ConstraintLayout, button, description, image, title, 1)
                            .also { _binding = it }
                            .root
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the binding lets the views be collected while the fragment object itself may
        // live on. Any later read of binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.disableHomeAsUp(this)
        AppHelpers.setLoading(this, false)
        (binding.container as MainButtonView).setOnClickListener(DispatchingClickListener(this, 4))
    }
}
