/*
 * Shows the onboarding choice screen: a greeting built from the name in the navigation arguments,
 * two redirection cards and a more-info button. onViewCreated reports the screen once per view
 * creation through the injected analytics tracker, then fills the views. bindCard applies one
 * card's title, description and icon to a card view and attaches its click listener. All click
 * handling goes to listener classes that receive this fragment.
 */
package com.zenterel.login.onboarding

import app.analytics2.AnalyticsTracker as Analytics
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import cardclicks.OnCardClickListener
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.LoadingSecondaryButtonView
import extensions.setupScreen
import extensions.toHtml
import extensions.trackScreen
import moreinfo.MoreInfoClickListener
import onboardingcards.CompleteCardAction
import onboardingcards.DiscoverCardAction
import onboardingcards.OnboardingArgs
import onboardingcards.OnboardingCard
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import spans.applyLink
import textformat.TextArgs
import app.util2.resolveLocalizedString
import text.format.MessageNode

internal class OnBoardingFragment : Fragment() {

    companion object {
        const val EVENT_VIEW_ONBOARDING = "onboarding_choice"
    }

    /**
     * Despite its name, this holds the navigation arguments, read lazily from the fragment's
     * arguments bundle.
     */
    private val viewModel by navArgs<OnboardingArgs>()
    /**
     * This is resolved from Koin with the "analytics" qualifier the first time value is read,
     * which happens in onViewCreated.
     */
    private val analyticsLazy: Lazy<Analytics> = inject(named("analytics"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScreen()
        // This runs on every view creation, so a view rebuilt after the back stack reports the
        // screen again.
        analyticsLazy.value.trackScreen(EVENT_VIEW_ONBOARDING)
        // The name from the arguments reaches the title resource as the "name" text argument.
        val name = resolveLocalizedString(
            requireContext(),
            MessageNode.StringNode(
                R.string.onboarding_choice_view_title,
                TextArgs.of("name", viewModel.name)
            )
        )
        requireView().findViewById<TextView>(R.id.textview_onboarding_welcome)!!.text = name
        bindCard(
            requireView().findViewById<View>(R.id.card_onboarding_complete)!!,
            OnboardingCard.Complete,
            CompleteCardAction(this)
        )
        bindCard(
            requireView().findViewById<View>(R.id.card_onboarding_discover)!!,
            OnboardingCard.Discover,
            DiscoverCardAction(this)
        )
        requireView().findViewById<LoadingSecondaryButtonView>(R.id.button_onboarding_more_info)!!
            .setOnClickListener(MoreInfoClickListener(this))
    }

    /**
     * The title becomes a SpannableString, and the description, converted with toHtml, is passed
     * to applyLink on it. onClick is not run here. It goes to OnCardClickListener together with
     * the card.
     */
    fun bindCard(view: View, card: OnboardingCard, onClick: () -> Unit) {
        val text = SpannableString(getString(card.titleRes))
        text.applyLink(getString(card.descriptionRes).toHtml())

        view.apply {
            findViewById<TextView>(R.id.textView_onboarding_card_redirection_text)!!.text = text
            findViewById<ImageView>(R.id.imageview_onboarding_card_redirection_icon)!!
                .setImageResource(card.iconRes)
            // Inside apply, this is the card view, so the fragment must be named with a qualified
            // this.
            setOnClickListener(OnCardClickListener(this@OnBoardingFragment, card, onClick))
        }
    }
}
