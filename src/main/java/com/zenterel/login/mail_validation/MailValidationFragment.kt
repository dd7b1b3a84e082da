/*
 * Screen for an account whose email address still needs confirming: it shows the stored email and
 * lets the user resend the confirmation mail behind a loading overlay, open an email app, or log
 * out when the address is wrong. Results come back through three LiveData streams observed in
 * onViewCreated. A logout emission returns to the landing screen, while confirmation and profile
 * results go to observer classes that are handed this fragment. Each resume requests the profile
 * again, and onStop releases the overlay and any snackbar.
 */
package com.zenterel.login.mail_validation

import app.analytics.TrackContentInfo
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.zenterel.analytics.events.ContentType
import com.zenterel.zenterel.databinding.FragmentEmailValidationBinding
import androidx.navigation.NavArgsLazy
import androidx.savedstate.SavedStateRegistryOwner
import app.analytics3.AppEvent
import helpers.hide
import helpers.show
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import fragments.disableHomeAsUp
import fragments.navController
import app.login.mailvalidation.MailValidationFragmentArgs
import app.login.mailvalidation.MailValidationFragmentDirections
import app.login.mailvalidation.MailValidationViewModel
import app.di.EmailPreferences
import app.ui.CustomSnackBar
import widgets.LoadingView

class MailValidationFragment : Fragment() {

    // View model resolved from this fragment's view model store.
    val viewModel: MailValidationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MailValidationViewModel>(owner = {
            val storeOwner = this as ViewModelStoreOwner
            val stateRegistryOwner = this as? SavedStateRegistryOwner
            ViewModelOwner.from(storeOwner, stateRegistryOwner)
        })
    }
    /**
     * Arguments are parsed on first access; a fragment created without arguments throws
     * IllegalStateException at that point.
     */
    val navArgs: MailValidationFragmentArgs by NavArgsLazy(MailValidationFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Created by setLoading(true), detached by setLoading(false), and detached and cleared in
     * onStop.
     */
    private var loadingView: LoadingView? = null
    var binding: FragmentEmailValidationBinding ?= null
    var snackbar: CustomSnackBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewModel
        viewModel.analytics.track(AppEvent.ScreenViewed("email_validation_needed"))
        viewModel.tracking.trackScreen(
            name = "email_validation_needed",
            content = TrackContentInfo(contentType = ContentType.SignUp),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentEmailValidationBinding.inflate(layoutInflater).apply { binding = this }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableHomeAsUp()

        // Prefills the field with the same stored email that LandingFragment requires to be
        // non-empty before navigating here.
        binding!!.fgMailValidationEtMail.setText(EmailPreferences.email)
        binding!!.apply {
            fgMailValidationWrongMailBt.setOnClickListener {
                viewModel.logout()
            }
            fgMailValidationSendBt.setOnClickListener {
                // Hides the buttons and error text before the request starts, so send cannot be
                // tapped again while it runs.
                setLoading(true)
                viewModel.sendConfirmationMail()
            }
            fgMailValidationOpenBt.setOnClickListener {
                // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than
                // a compose screen; the request code lets onActivityResult recognise the return.
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL)
                startActivityForResult(intent, RQ_MAIL_CLIENT)
            }
        }

        // The emitted value is ignored; any emission leads back to the landing screen.
        viewModel.logoutLiveData.observe(viewLifecycleOwner) {
            navigateToLanding()
        }

        // Both observers are bound to viewLifecycleOwner, so they stop receiving results once the
        // view is destroyed.
        viewModel.confirmationLiveData.observe(viewLifecycleOwner, MailConfirmationObserver(this))
        viewModel.profileLiveData.observe(viewLifecycleOwner, MailValidationProfileObserver(this))
    }

    override fun onStop() {
        // Released on every stop so neither the overlay nor the snackbar survives a trip to the
        // background; nulling makes later ?. calls do nothing.
        loadingView?.detach()
        loadingView = null

        snackbar?.dismiss()
        snackbar = null

        super.onStop()
    }

    /**
     * setLoading(false) leaves the error text hidden; showing it again takes this call.
     */
    fun showError(message: String) {
        binding!!.fgMailValidationErrorTv.text = message
        binding!!.fgMailValidationErrorTv.visibility = View.VISIBLE
    }

    fun setLoading(isLoading: Boolean) {
        binding!!.apply {
            if (isLoading) {
                fgMailValidationBtLayout.hide()
                fgMailValidationErrorTv.hide()
                loadingView = LoadingView(requireContext()).apply {
                    show(fgMailValidationContainer)
                    visibility = View.VISIBLE
                }
            } else {
                fgMailValidationBtLayout.show()
                loadingView?.detach()
            }
        }
    }

    private fun navigateToLanding() {
        // Any snackbar is dismissed first so it is not left showing over the landing screen.
        snackbar?.dismiss()
        navController().navigate(MailValidationFragmentDirections.actionMailValidationFragmentToLandingFragment())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK return from the email app goes back to landing; other results keep the
        // user here.
        if (requestCode == RQ_MAIL_CLIENT && resultCode == Activity.RESULT_OK) {
            navigateToLanding()
        }
    }

    companion object {
        const val RQ_MAIL_CLIENT = 1
    }
}
