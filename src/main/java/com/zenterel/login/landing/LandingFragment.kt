/*
 * Landing screen for signed-out users: on creation it records a screen view with both tracking
 * services, then inflates its binding and wires the sign-in and sign-up buttons to navigation
 * actions. The sign-up button is shown only when the "signup_activated" A/B flag is enabled. When
 * the fragment resumes, a true "errorValidationAccount" argument together with a non-empty stored
 * email sends the user on to the mail validation screen.
 */
package com.zenterel.login.landing

import app.analytics.TrackContentInfo
import app.analytics3.AppEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.zenterel.analytics.events.ContentType
import com.zenterel.zenterel.databinding.FragmentLandingBinding
import fragments.navController
import fragments.prepareScreen
import fragments.updateScreenOnStart
import app.landing.navargs.LandingFragmentDirections
import app.landing.navargs.LandingViewModel
import app.savedjob.ui.NoOpBackCallback
import app.di.EmailPreferences
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LandingFragment : Fragment() {

    // View model resolved from this fragment's view model store.
    private val viewModel: LandingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Fragment implements both ViewModelStoreOwner and SavedStateRegistryOwner, so the hard
        // cast and the safe cast both yield this fragment.
        getViewModel<LandingViewModel>(owner = {
            val storeOwner = this as ViewModelStoreOwner
            val stateRegistryOwner = this as? SavedStateRegistryOwner
            ViewModelOwner.from(storeOwner, stateRegistryOwner)
        })
    }

    private var binding: FragmentLandingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property here creates the view model during onCreate, before any view
        // exists.
        val viewModel = viewModel
        viewModel.analytics.track(AppEvent.ScreenViewed("landing"))
        viewModel.tracking.trackScreen(
            name = "landing",
            content = TrackContentInfo(contentType = ContentType.Landing),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        prepareScreen()
        // The binding is kept so onViewCreated can reach the buttons; its binding!! relies on this
        // assignment having run first.
        return FragmentLandingBinding.inflate(layoutInflater).apply { binding = this }.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy while the fragment
        // itself outlives its view.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only the first; a missing argument yields null, which fails
        // the == true test.
        if (arguments?.getBoolean("errorValidationAccount") == true && EmailPreferences.email.isNotEmpty()) {
            navController().navigate(LandingFragmentDirections.actionLandingFragmentToMailValidationFragment())
        }
    }

    override fun onStart() {
        super.onStart()
        updateScreenOnStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // recreated views do not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallback())

        binding!!.apply {
            fragmentLandingBnSignUp.visibility = if (viewModel.abTesting.isEnabled("signup_activated")) View.VISIBLE else View.GONE

            fragmentLandingBnSignIn.setOnClickListener {
                navController().navigate(LandingFragmentDirections.actionLandingFragmentToSignInFragment())
            }
            fragmentLandingBnSignUp.setOnClickListener {
                navController().navigate(LandingFragmentDirections.actionLandingFragmentToSignUpFragment())
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
