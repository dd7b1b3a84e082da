/*
 * Shows a looping loading animation while sign-in credentials are turned into a session, then
 * routes the user on. On start it reads the fragment arguments. A deep-link "token" reaches the
 * view model only when the link's "state" query parameter equals the value stored under
 * CONNECT_STATE; otherwise a TechnicalError is posted to the UI state. With no token, an
 * accessToken/refreshToken pair goes to byPassLogin instead. The view model's lazyUiState is
 * observed from onViewCreated, navigateWithCredentials opens the sign-up info screen, and a
 * successful result for request code 1 stops further fetches and routes by whether a school is
 * set.
 */
package com.zenterel.login

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.savedstate.SavedStateRegistryOwner
import app.api.OneTimeValue
import app.di.EmailPreferences
import app.di.LoadingCredentialsFragmentDirections
import app.di.LoadingCredentialsViewModel
import app.errors2.TechnicalError
import app.lottie.reverseSimpleColorValueCallbacks
import app.model.ConnectUserInfo
import fragments.prepareScreen
import com.airbnb.lottie.LottieDrawable
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentLoadingCredentialsBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoadingCredentialsFragment : Fragment() {

    /**
     * Resolved through Koin on first read and scoped to this fragment's ViewModelStore; the lazy
     * is unsynchronized, so it relies on being read only from the main-thread lifecycle callbacks.
     */
    val viewModel: LoadingCredentialsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInjector(this, ViewModelStoreInjector(this))
    )
    /**
     * Set only between onCreateView and onDestroyView, so the `!!` in onViewCreated depends on
     * onCreateView having run first.
     */
    var binding: FragmentLoadingCredentialsBinding? = null
    /**
     * Cleared after a successful activity result, so that the onStart which follows on returning
     * does not repeat the deep-link login.
     */
    var shouldFetch = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLoadingCredentialsBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the view hierarchy while the fragment itself
        // can stay in the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareScreen()
    }

    override fun onStart() {
        super.onStart()
        prepareScreen()
        // A present "token" always ends with the return below, even when shouldFetch is false, so
        // the access/refresh pair is never read in that case.
        arguments?.let { arguments ->
            arguments.getString("token")?.let { token ->
                if (shouldFetch) {
                    // The code counts only when its redirect brings back the state the sign-in screen sent; any other
                    // fails as a code's log-in does.
                    val state = arguments.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data?.getQueryParameter("state")
                    // A missing link state or a missing stored value fails here, because null
                    // never passes the first check; a stored "abc" against a link state of "abd"
                    // also fails.
                    if (state != null && state == EmailPreferences.sharedPreferences.getString("CONNECT_STATE", null)) {
                        viewModel.performLoginFromWebView(token)
                    } else {
                        viewModel.uiState.postValue(OneTimeValue(TechnicalError))
                    }
                }

                return
            }
        }

        arguments?.let { arguments ->
            val accessToken = arguments.getString("accessToken")
            val refreshToken = arguments.getString("refreshToken")
            // Both tokens are required; if either is absent, no login is started from this screen.
            if (accessToken != null && refreshToken != null) {
                viewModel.byPassLogin(accessToken, refreshToken)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prepareScreen()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not register a second one.
        viewModel.lazyUiState.observe(viewLifecycleOwner, LoadingCredentialsStateObserver(this))

        val animation = binding!!.fgLoadingCredentialsAnimation
        if ("release" != "e2e") {
            with(animation) {
                // Each list is a layer key path in the Lottie composition; this call pairs the
                // stroke paths with black, and the next call pairs the listed fills with white.
                reverseSimpleColorValueCallbacks(
                    R.color.black,
                    listOf("Hat stroke 1", "Group 6", "Stroke 1"),
                    listOf("Hat stroke 2", "Group 3", "Stroke 1"),
                    listOf("Hat stroke 2", "Group 4", "Stroke 1"),
                    listOf("Ball stroke", "Stroke 1"),
                    listOf("String", "Stroke 1"),
                    listOf("Hat", "Stroke 1")
                )
                reverseSimpleColorValueCallbacks(
                    R.color.white,
                    listOf("Hat stroke 1", "Group 6", "Fill 1"),
                    listOf("Ball bg white"),
                    listOf("Hat", "Fill 1")
                )
            }
        } else {
            animation.pauseAnimation()
        }

        // Loops without end until this screen is navigated away from.
        animation.repeatCount = LottieDrawable.INFINITE
        animation.playAnimation()
    }

    fun navigateWithCredentials(credentials: ConnectUserInfo?) {
        // A null credentials object still navigates, with an empty email and null first and last
        // names; the password is always empty and isUserFromSSO is always true.
        findNavController().navigate(
            LoadingCredentialsFragmentDirections.actionLoadingCredentialsFragmentToSignUpInfoFragment(
                email = credentials?.email ?: "",
                password = "",
                school = viewModel.signUpRepository.school,
                isUserFromSSO = true,
                // The sign-in link's code, or the access token a password sign-in hands on.
                token = arguments?.getString("token") ?: arguments?.getString("accessToken"),
                firstName = credentials?.givenName,
                lastName = credentials?.familyName
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, leaves the screen as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            shouldFetch = false
            // A chosen school leads to school choice; otherwise the user returns to sign-in with
            // hasErrorOccurred set.
            if (viewModel.signUpRepository.school != null) {
                findNavController().navigate(
                    LoadingCredentialsFragmentDirections.ActionLoadingCredentialsFragmentToSchoolChoiceFragment()
                )
            } else {
                findNavController().navigate(
                    LoadingCredentialsFragmentDirections.ActionLoadingCredentialsFragmentToSignInFragment(
                        updateAvailable = false,
                        hasErrorOccurred = true
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The cast to ViewModelStoreOwner throws if the callbacks object is not one, while the
         * saved-state owner falls back to null.
         */
        private class ViewModelStoreInjector (
            private
            val callbacks: ComponentCallbacks
        ) : () -> ViewModelOwner {

            override fun invoke(): ViewModelOwner {
                return ViewModelOwner.from(
                    callbacks as ViewModelStoreOwner,
                    callbacks as? SavedStateRegistryOwner
                )
            }
        }

        /**
         * Acts as the lazy initializer: it casts the callbacks to Fragment and asks Koin for the
         * view model in the store from storeProducer, so the instance lives as long as that store.
         */
        private class ViewModelInjector(
            private
            val callbacks: ComponentCallbacks,
            private
            val storeProducer: () -> ViewModelOwner
        ) : () -> LoadingCredentialsViewModel {

            override fun invoke(): LoadingCredentialsViewModel {
                return (callbacks as Fragment).getViewModel<LoadingCredentialsViewModel>(
                    owner = storeProducer
                )
            }
        }
    }
}
