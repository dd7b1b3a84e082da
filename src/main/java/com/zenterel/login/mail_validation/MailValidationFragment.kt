package com.zenterel.login.mail_validation

import app.analytics.b_2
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
import databinding.FragmentEmailValidationBinding
import extensions.hide
import extensions.show
import f1.g_2
import fragments.disableHomeAsUp
import fragments.navController
import app.login.mailvalidation.MailValidationFragmentArgs
import app.login.mailvalidation.MailValidationFragmentDirections
import app.login.mailvalidation.MailValidationViewModel
import app.di.EmailPreferences
import q1.c_2
import tn.a_2
import app.ui.CustomSnackBar
import widgets.LoadingView

class MailValidationFragment : Fragment() {

    // View model resolved from this fragment's view model store.
    private val viewModel: MailValidationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        b_2.Z(this, MailValidationViewModel::class, {
            val storeOwner = this as ViewModelStoreOwner
            val stateRegistryOwner = this as? c_2
            a_2(storeOwner.viewModelStore, stateRegistryOwner)
        }, null)
    }
    private val navArgs: MailValidationFragmentArgs by g_2(MailValidationFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private var loadingView: LoadingView? = null
    private var binding: FragmentEmailValidationBinding ?= null
    private var snackbar: CustomSnackBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewModel
        viewModel.pageTracker.trackPage("email_validation_needed")
        viewModel.analyticsTracker.trackScreen(
            screenName = "email_validation_needed",
            contentInfo = TrackContentInfo(contentType = ContentType.SignUp),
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
        // Runs on every resume, including the return from the mail client.
        viewModel.getProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableHomeAsUp()

        // Only pre-fills the field. Sending uses whatever the user has typed, not the stored
        // value.
        binding!!.fgMailValidationEtMail.setText(EmailPreferences.email)
        binding!!.apply {
            fgMailValidationWrongMailBt.setOnClickListener {
                viewModel.logout()
            }
            fgMailValidationSendBt.setOnClickListener {
                // The loading state set here is cleared in the validationMailLiveData observer on
                // both success and failure.
                setLoading(true)
                viewModel.sendMailVerification(fgMailValidationEtMail.text.toString())
            }
            fgMailValidationOpenBt.setOnClickListener {
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL)
                startActivityForResult(intent, RQ_MAIL_CLIENT)
            }
        }

        // Observers bound to viewLifecycleOwner stop with the view and are registered once per
        // view creation.
        viewModel.logoutLiveData.observe(viewLifecycleOwner) {
            navigateToLanding()
        }

        viewModel.validationMailLiveData.observe(viewLifecycleOwner) { result ->
            setLoading(false)
            result.onSuccess { message ->
                snackbar = CustomSnackBar(requireContext()).apply {
                    // The reference is kept so onStop and navigateToLanding can dismiss it.
                    show(true, message)
                }
            }.onFailure { error ->
                showError(error.message.orEmpty())
            }
        }
    }

    override fun onStop() {
        // Neither the loading view nor the snackbar outlives the visible screen, and later calls
        // to setLoading(false) find null and do nothing.
        loadingView?.detach()
        loadingView = null

        snackbar?.dismiss()
        snackbar = null

        super.onStop()
    }

    private fun showError(message: String) {
        binding!!.fgMailValidationErrorTv.text = message
        binding!!.fgMailValidationErrorTv.visibility = View.VISIBLE
    }

    private fun setLoading(isLoading: Boolean) {
        binding!!.apply {
            if (isLoading) {
                fgMailValidationBtLayout.hide()
                // Clears an earlier error before a new attempt. Only showError makes it visible
                // again.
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
        // Dismissed first so a pending message does not stay over the landing screen.
        snackbar?.dismiss()
        navController().j(MailValidationFragmentDirections.actionMailValidationFragmentToLandingFragment())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK for this request code leads back to landing. A cancelled or other result
        // keeps the user here.
        if (requestCode == RQ_MAIL_CLIENT && resultCode == Activity.RESULT_OK) {
            navigateToLanding()
        }
    }

    companion object {
        const val RQ_MAIL_CLIENT = 1
    }
}
