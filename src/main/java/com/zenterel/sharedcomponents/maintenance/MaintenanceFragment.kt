/*
 * Shows a full-screen maintenance notice. Each time the fragment resumes, it clears the loading
 * state, hides the action bar and records a "maintenance" screen view with both trackers. Once the
 * view exists, it underlines the link text and registers a back callback.
 */
package com.zenterel.sharedcomponents.maintenance

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.savedjob.ui.NoOpBackCallback
import app.tracking.TrackingAnalyticsTracker
import extensions.hideActionBar
import extensions.setLoading
import extensions.trackScreen
import com.zenterel.zenterel.databinding.FragmentMaintenanceBinding
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import textinput.endicon.ResetClickListener

class MaintenanceFragment : Fragment() {

    /**
     * These are Koin lazies, so neither tracker is resolved until onResume first reads value.
     */
    private val analyticsLazy = inject<AnalyticsTracker>(named("analytics"))
    private val trackingLazy = inject<TrackingAnalyticsTracker>(named("tracking"))

    /**
     * It is nulled in onDestroyView because the fragment can outlive its view, and the binding!!
     * in onViewCreated relies on onCreateView having set it.
     */
    private var binding: FragmentMaintenanceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        binding = FragmentMaintenanceBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        setLoading(false)
        hideActionBar()
        analyticsLazy.value.trackScreen("maintenance")
        trackingLazy.value.trackScreen("maintenance")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, NoOpBackCallback()
        )
        with(binding!!) {
            // Copies the link's current text and underlines it from index 0 to its full length, so
            // a 10-character label gets the span 0 to 10.
            val spannableContent = SpannableString(maintenanceLink.text).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
            maintenanceLink.text = spannableContent
            maintenanceLink.setOnClickListener(ResetClickListener(this@MaintenanceFragment, 18))
        }
    }

    companion object
}
