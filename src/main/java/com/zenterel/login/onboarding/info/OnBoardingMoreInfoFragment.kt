/*
 * Shows a static onboarding screen with two info cards and a close button, and logs the screen
 * view. onCreateView only inflates the layout. onViewCreated then logs the view, registers the
 * back callback, fills both cards and wires the close button. Both cards reuse the same child ids
 * inside different containers.
 */
package com.zenterel.login.onboarding.info

import app.analytics2.AnalyticsTracker as AnalyticsModel
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.savedjob.ui.NoOpBackCallback as OnBoardingBackPressedCallback
import com.zenterel.zenterel.R
import extensions.onLoadView
import listeners.OnBoardingCloseClickListener
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import spans.makeBold as bold

class OnBoardingMoreInfoFragment : Fragment() {

    /**
     * Koin resolves this tracker by the "analytics" qualifier on first access in onViewCreated,
     * not when the fragment is constructed.
     */
    private val analyticsModel: AnalyticsModel by inject(named("analytics"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding_more_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsModel.onLoadView("onboarding_more_info")
        // Passing viewLifecycleOwner ties the callback to the view, so it is removed when the view
        // is destroyed and a recreated view does not stack duplicates.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, OnBoardingBackPressedCallback())

        // Both cards share child ids, so each lookup is scoped to its container, because searching
        // from the root would find only the first card's children. Each !! throws if an id is
        // missing from the layout.
        this.view?.findViewById<View>(R.id.more_info_complete)!!.let {
            it.findViewById<ImageView>(R.id.imageView_onboarding_redirection_more_info)!!
                .setImageResource(R.drawable.ic_job_criteria_green)
            it.findViewById<TextView>(R.id.textView_onboarding_redirection_more_info_title)!!
                .setText(getString(R.string.onboarding_choice_more_info_view_fill_profile_title))
            it.findViewById<TextView>(R.id.textView_onboarding_redirection_more_info_subtitle)!!
                .apply {
                    // The SpannableString is built first, so bold can style the emphasised phrase,
                    // passed as a one-element list, inside the full subtitle.
                    text = SpannableString(getString(R.string.onboarding_choice_more_info_view_fill_profile_subtitle)).apply {
                        bold(listOf(getString(R.string.onboarding_choice_more_info_view_fill_profile_subtitle_emphasied_text)))
                    }
                }
        }

        this.view?.findViewById<View>(R.id.more_info_discover)!!.let {
            it.findViewById<ImageView>(R.id.imageView_onboarding_redirection_more_info)!!
                .setImageResource(R.drawable.ic_search_classic)
            it.findViewById<TextView>(R.id.textView_onboarding_redirection_more_info_title)!!
                .setText(getString(R.string.onboarding_choice_more_info_view_search_title))
            it.findViewById<TextView>(R.id.textView_onboarding_redirection_more_info_subtitle)!!
                .apply {
                    text = SpannableString(getString(R.string.onboarding_choice_more_info_view_search_subtitle)).apply {
                        bold(listOf(getString(R.string.onboarding_choice_more_info_view_search_subtitle_emphasied_text)))
                    }
                }
        }

        this.view?.findViewById<ImageView>(R.id.more_info_fg_bt_close)!!.setOnClickListener(OnBoardingCloseClickListener(this))
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
