/*
 * Runs the sign-in screen: it builds the layout by hand into a SignInBinding, sends typed e-mail
 * and password to SignInViewModel through text watchers, and reacts to the view model's LiveData.
 * Tapping the login button launches CheckEmailCoroutine. formValid enables that button, isLoading
 * shows or hides the password field, SignInStateObserver handles the sign-in state, and
 * emailCheckResult tokens become a deep link for the navigation controller. binding exists only
 * from onCreateView until onDestroyView, so the many `!!` accesses are valid only in that window.
 * All observers use viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.zenterel.login.signin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bindings.SignInBinding
import clicks.helpClickEvent
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.analytics.events.ContentType
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import insets.ViewInsetsHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di.EmailPreferences
import signin.ui.CheckEmailCoroutine
import signin.ui.EmailTextWatcher
import signin.ui.PasswordTextWatcher
import signin.ui.SignInFragmentArgs
import signin.ui.SignInStateObserver
import signin.ui.SignInViewModel
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import ui.UiUtils
import app.util.ViewFinder
import ui.findChildViewById
import ui.sendFeedbackEmail

class SignInFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; it is public and nullable, so code
     * outside the view's lifetime must not assert it.
     */
    var binding: SignInBinding? = null
    /**
     * Koin's viewModel() delegate scopes the view model to this fragment, so it survives view
     * recreation.
     */
    val viewModel: SignInViewModel by viewModel()
    /**
     * Navigation arguments; only hasErrorOccurred is read, in onViewCreated.
     */
    private val argsViewModel: SignInFragmentArgs by navArgs()

    // region Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is set up here and again in every onStart.
        ViewFinder.setupStatusBar(this)

        // Analytics Tracking
        viewModel.tracking.trackScreen(
            name = "sign_in",
            content = TrackContentInfo(contentType = ContentType.SignIn)
        )

        // Without this, the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Uses the same menu resource as the sign-up screen; its help item is handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.signup_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and a null parent, so the root's layout_
        // attributes are not applied against a container.
        val view = layoutInflater.inflate(R.layout.fragment_sign_in, null, false)
        val fgSignInBtnLogin: MainButtonView = view.requireChildView(R.id.fg_sign_in_btn_login)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val fgSignInContainer: ConstraintLayout = view as ConstraintLayout
        val fgSignInEtPassword: TextInputEditText = view.requireChildView(R.id.fg_sign_in_et_password)
        val fgSignInEtUsername: TextInputEditText = view.requireChildView(R.id.fg_sign_in_et_username)
        val fgSignInPasswordRecoveryButton: TextView = view.requireChildView(R.id.fg_sign_in_password_recovery_button)
        val fgSignInTilPassword: TextInputLayout = view.requireChildView(R.id.fg_sign_in_til_password)
        val fgSignInTilUsername: TextInputLayout = view.requireChildView(R.id.fg_sign_in_til_username)
        val fgSignInTvErrorCredential: TextView = view.requireChildView(R.id.fg_sign_in_tv_error_credential)
        val fgSignInTvLoginTitle: TextView = view.requireChildView(R.id.fg_sign_in_tv_login_title)

        // The root container is passed twice, as the binding's root and as its container field;
        // the argument order must match SignInBinding's constructor.
        binding = SignInBinding(
            fgSignInContainer,
            fgSignInBtnLogin,
            fgSignInContainer,
            fgSignInEtPassword,
            fgSignInEtUsername,
            fgSignInPasswordRecoveryButton,
            fgSignInTilPassword,
            fgSignInTilUsername,
            fgSignInTvErrorCredential
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so that no views are kept after the view is destroyed; later
        // `binding!!` calls would throw.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_need_help -> {
                // Opens a support e-mail tagged "sign-in", then logs the help click; returning
                // true marks the item as consumed.
                requireActivity().sendFeedbackEmail(getString(R.string.support_mail_subject), "sign-in")
                viewModel.tracking.trackEvent(
                    TrackEvent.helpClickEvent("sign_in")
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.let {
            // Puts the login button back from its loading state whenever the screen resumes.
            binding!!.fgSignInBtnLogin.showContent()
        }
    }

    override fun onStart() {
        super.onStart()
        // The action bar is shown here on every start and also several times in onViewCreated.
        ViewFinder.showActionBar(this)
        ViewFinder.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewFinder.showActionBar(this)
        ViewFinder.setupHomeActionBar(this)

        // Form validation
        viewModel.formValid.observe(viewLifecycleOwner, Observer<Boolean> {
            // Safe calls keep a late emission harmless if binding is already null.
            binding?.fgSignInBtnLogin?.setEnabledState(it)
        })

        // The e-mail step's and the password step's results.
        viewModel.state.observe(viewLifecycleOwner, SignInStateObserver(this))

        ViewFinder.showActionBar(this)

        // Applies window insets to the root container.
        ViewInsetsHelper(requireContext()).connectInsetsTo(binding!!.fgSignInContainer)

        binding!!.fgSignInContainer.setOnClickListener {
            // Tapping empty space in the form hides the soft keyboard.
            UiUtils.hideKeyboard(it, this)
        }
        // The watcher gets the fragment itself, so it can reach binding and viewModel.
        binding!!.fgSignInEtUsername.addTextChangedListener(EmailTextWatcher(this))

        // True once the e-mail is known to sign in with a password: the password field shows.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
            // true gives VISIBLE and false gives GONE, and either value resets the button from
            // loading.
            binding?.fgSignInTilPassword?.visibility = if (it) View.VISIBLE else View.GONE
            binding?.fgSignInBtnLogin?.showContent()
        })

        binding!!.fgSignInEtPassword.addTextChangedListener(PasswordTextWatcher(this))

        // Both branches show loading and launch CheckEmailCoroutine. Only when isLoading is true
        // is the keyboard also hidden; false or null takes the first branch.
        binding!!.fgSignInBtnLogin.setOnClickListener {
            if (viewModel.isLoading.value != true) {
                binding!!.fgSignInBtnLogin.showLoading()
                viewModel.launchJob { CheckEmailCoroutine(viewModel) }
            } else {
                binding!!.fgSignInBtnLogin.showLoading()
                UiUtils.hideKeyboard(it, this)

                viewModel.launchJob { CheckEmailCoroutine(viewModel) }
            }
        }

        // The password sign-in's tokens go on by the sign-in link, as the browser's would.
        viewModel.emailCheckResult.observe(viewLifecycleOwner, Observer<Pair<String, String>?> { tokens ->
            if (tokens != null) {
                findNavController().navigate(
                    Uri.parse("companyapp://connect_signin?access_token=${tokens.first}&refresh_token=${tokens.second}")
                )
            }
        })

        // When the screen is opened with the error flag, it fills in the stored e-mail and shows
        // the technical error text.
        if (argsViewModel.hasErrorOccurred) {
            binding!!.fgSignInEtUsername.setText(EmailPreferences.email)
            showLoginError {
                binding!!.fgSignInTvErrorCredential.text =
                    getString(R.string.technical_error_message)
            }
        }
    }

    /**
     * Order matters: the button leaves its loading state, the action sets the error text, and only
     * then does the error view become visible.
     */
    fun showLoginError(action: () -> Unit) {
        binding!!.fgSignInBtnLogin.showContent()
        action.invoke()
        binding!!.fgSignInTvErrorCredential.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to the framework; this screen handles no result itself.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // endregion

    companion object
}

// Finds a child view of the inflated layout, failing like a generated view binding when it is missing.
private fun <T : View> View.requireChildView(id: Int): T =
    findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
