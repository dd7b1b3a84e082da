/*
 * Runs the first sign-up step, collecting an e-mail and a password for the school passed in the
 * navigation arguments. Text watchers and focus listeners feed SignUpCredentialsViewModel, and its
 * LiveData ticks the password-rule radio buttons and enables or disables the next button. Tapping
 * next calls checkEmailValidity. A valid e-mail triggers a DispatchClickListener click, and
 * messageLive opens the e-mail verification bottom sheet. The watchers are kept in fields so that
 * onDestroyView can detach the same instances. The validity flags are plain public fields, shared
 * with the helper objects that receive the fragment.
 */
package com.zenterel.login.signup.credentials

import android.icu.text.ListFormatter
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bindings.SignUpCredentialsBinding
import clicks.helpClickEvent
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.signup.credentials.CredentialsEditorActionListener
import app.signup.credentials.CredentialsEmailWatcher
import app.signup.credentials.CredentialsPasswordWatcher
import app.signup.credentials.CredentialsValidationObserver
import app.signup.credentials.SignUpCredentialsFragmentArgs
import app.signup.credentials.SignUpCredentialsViewModel
import app.analytics3.AppEvent
import text.format.MessageNode
import org.koin.android.ext.android.inject
import spans.makeBold
import app.util2.resolveLocalizedString
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import ui.UiUtils
import app.util.ViewFinder
import ui.findChildViewById
import ui.sendFeedbackEmail

class SignUpCredentialsFragment : Fragment() {

    // region Fields
    internal var passwordWatcher: CredentialsEmailWatcher? = null
    /**
     * Both watcher fields hold the listeners added in onViewCreated, so onDestroyView can remove
     * exactly those instances and then drop them.
     */
    internal var usernameWatcher: CredentialsPasswordWatcher? = null
    private val argsViewModel: SignUpCredentialsFragmentArgs by navArgs()
    /**
     * Resolved with Koin's inject rather than a view model delegate, so its lifetime follows the
     * Koin definition rather than this fragment.
     */
    val viewModel: SignUpCredentialsViewModel by inject()

    /**
     * Set in onViewCreated from the navigation arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var school: School

    /**
     * The passwordValidity observer updates this flag and reads it together with isUsernameValid
     * to enable the next button.
     */
    @JvmField var isPasswordValid = false
    @JvmField var isUsernameValid = false
    /**
     * Becomes true the first time the e-mail field loses focus and is never reset here.
     */
    @JvmField var hasUsernameFocusChanged = false
    private var binding: SignUpCredentialsBinding? = null
    // endregion

    // region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same screen name goes to both the analytics and the tracking service.
        viewModel.analytics.track(AppEvent.ScreenViewed("sign_up_step_1"))
        viewModel.tracking.trackScreen(
            name = "sign_up_step_1",
            content = TrackContentInfo(contentType = ContentType.SignUp)
        )

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.signup_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null parent means the root's layout_ attributes are not applied against a container.
        val view = layoutInflater.inflate(R.layout.fragment_sign_up_credentials, null, false)

        val fgSignUpBtnNextStep: MainButtonView = view.requireChildView(R.id.fg_sign_up_btn_next_step)
        val fgSignUpContainer: ConstraintLayout = view as ConstraintLayout
        val fgSignUpEtPassword: TextInputEditText = view.requireChildView(R.id.fg_sign_up_et_password)
        val fgSignUpEtUsername: TextInputEditText = view.requireChildView(R.id.fg_sign_up_et_username)
        // The four radio buttons act as check marks for the password rules and are set by the rule
        // observers below.
        val fgSignUpRbCapital: MaterialRadioButton  = view.requireChildView(R.id.fg_sign_up_rb_capital)

        val fgSignUpRbCharacters: MaterialRadioButton  = view.requireChildView(R.id.fg_sign_up_rb_characters)
        val fgSignUpRbLowercase: MaterialRadioButton  = view.requireChildView(R.id.fg_sign_up_rb_lowercase)
        val fgSignUpRbNumber: MaterialRadioButton  = view.requireChildView(R.id.fg_sign_up_rb_number)
        val fgSignUpTiPassword: TextInputLayout = view.requireChildView(R.id.fg_sign_up_ti_password)
        val fgSignUpTiUsername: TextInputLayout = view.requireChildView(R.id.fg_sign_up_ti_username)
        val fgSignUpTvCcDomain: TextView = view.requireChildView(R.id.fg_sign_up_tv_cc_domain)
        val fgSignUpTvMessageInfo: TextView = view.requireChildView(R.id.fg_sign_up_tv_message_info)
        val fgSignUpTvTitle: TextView = view.requireChildView(R.id.fg_sign_up_tv_title)

        // The root container fills both the root and the container slots; the order must match
        // SignUpCredentialsBinding's constructor.
        binding = SignUpCredentialsBinding(
            fgSignUpContainer,
            fgSignUpBtnNextStep,
            fgSignUpContainer,
            fgSignUpEtPassword,
            fgSignUpEtUsername,
            fgSignUpRbCapital,
            fgSignUpRbCharacters,
            fgSignUpRbLowercase,
            fgSignUpRbNumber,
            fgSignUpTiPassword,
            fgSignUpTiUsername,
            fgSignUpTvCcDomain,
            fgSignUpTvMessageInfo
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        // Listeners are removed while the views still exist; this assumes onCreateView ran, since
        // binding is asserted non-null.
        binding!!.run {
            fgSignUpEtPassword.setOnFocusChangeListener(null)
            fgSignUpEtPassword.removeTextChangedListener(passwordWatcher)
            fgSignUpEtPassword.setOnEditorActionListener(null)
            passwordWatcher = null

            fgSignUpEtUsername.setOnFocusChangeListener(null)
            fgSignUpEtUsername.removeTextChangedListener(usernameWatcher)
            usernameWatcher = null
        }

        // Dropped after the listeners are cleared, so no view references are kept past the view's
        // lifetime.
        binding = null

        super.onDestroyView()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_need_help -> {
                // Opens a support e-mail tagged "sign-up" and logs the help click under this
                // step's name.
                requireActivity().sendFeedbackEmail(getString(R.string.support_mail_subject), "sign-up")
                viewModel.tracking.trackEvent(
                    TrackEvent.helpClickEvent("sign_up_step_1")
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            fgSignUpContainer.setOnClickListener {
                UiUtils.hideKeyboard(it, this@SignUpCredentialsFragment)
            }

            // Copied to both the fragment and the view model before anything reads it, because the
            // next-button click and the domain hint below use it.
            school = argsViewModel.schoolSelected
            viewModel.school = school

            ViewFinder.showActionBar(this@SignUpCredentialsFragment)
            ViewFinder.setupHomeActionBar(this@SignUpCredentialsFragment)

            // Reports every focus change on the password field, both gaining and losing focus.
            fgSignUpEtPassword.setOnFocusChangeListener { _, hasFocus ->
                viewModel.onFocusChange("sign_up_step_1", hasFocus)
            }

            // The watcher receives both the fragment and the binding.
            passwordWatcher = CredentialsEmailWatcher(this@SignUpCredentialsFragment, this)
            fgSignUpEtPassword.addTextChangedListener(passwordWatcher)

            viewModel.passwordValidity.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                isPasswordValid = isValid
                // Enabled only when both flags are true; for example, a valid password with
                // isUsernameValid still false keeps the button disabled.
                fgSignUpBtnNextStep.setEnabledState(isPasswordValid && isUsernameValid)
            })

            fgSignUpEtPassword.setOnEditorActionListener(CredentialsEditorActionListener(this))

            // The last argument, 0 here and 1 for usernameLive, is what tells the two
            // CredentialsValidationObserver instances apart.
            viewModel.usernameValidity.observe(viewLifecycleOwner, CredentialsValidationObserver(this, this@SignUpCredentialsFragment, 0))

            // An invalid form also takes the button out of its loading state. Several observers
            // set the enabled state, and the latest emission wins.
            viewModel.formValidity.observe(viewLifecycleOwner, Observer<Boolean> {
                if (!it) {
                    fgSignUpBtnNextStep.showContent()
                }
                fgSignUpBtnNextStep.setEnabledState(it)
            })

            viewModel.emailValidity.observe(viewLifecycleOwner, Observer<Boolean> {
                if (!it) {
                    fgSignUpBtnNextStep.showContent()
                }
                fgSignUpBtnNextStep.setEnabledState(it)
                // A valid e-mail performs a click on the next button through
                // DispatchClickListener, so the step goes on without a second tap.
                if (it) DispatchClickListener(this@SignUpCredentialsFragment, 1).onClick(fgSignUpBtnNextStep)
            })

            // The lowercase-rule radio button follows stepValidity.
            viewModel.stepValidity.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                fgSignUpRbLowercase.isChecked = isValid
            })

            viewModel.numberRuleValidity.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                fgSignUpRbNumber.isChecked = isValid
            })

            viewModel.lengthRuleValidity.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                fgSignUpRbCharacters.isChecked = isValid
            })

            viewModel.capitalRuleValidity.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                fgSignUpRbCapital.isChecked = isValid
            })

            usernameWatcher = CredentialsPasswordWatcher(this@SignUpCredentialsFragment)
            fgSignUpEtUsername.addTextChangedListener(usernameWatcher)

            // Only losing focus is reported, and it also records that the e-mail field has been
            // left once.
            fgSignUpEtUsername.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onFocusChange("sign_up_step_1", hasFocus)
                    this@SignUpCredentialsFragment.hasUsernameFocusChanged = true
                }
            }

            viewModel.usernameLive.observe(viewLifecycleOwner, CredentialsValidationObserver(this, this@SignUpCredentialsFragment, 1))
            // Any emission navigates, even a null message. For example, "x" becomes arrayOf("x")
            // and null becomes an empty array.
            viewModel.messageLive.observe(viewLifecycleOwner, Observer<String?> { message ->
                fgSignUpBtnNextStep.showContent()

                val directions =
                    SignUpCredentialsFragmentDirections.actionSignUpCredentialsFragmentToEmailVerificationBottomSheetFragment(
                        EditSignUpSource.CREDENTIALS,
                        message?.let { arrayOf(it) } ?: run { emptyArray() }
                    )
                findNavController().navigate(directions)
            })

            viewModel.nextStepEnabled.observe(viewLifecycleOwner, Observer<Boolean> {
                fgSignUpBtnNextStep.setEnabledState(it)
            })
            // Shows loading and checks the typed e-mail against the selected school's id; the
            // answer returns through the validity and message LiveData.
            fgSignUpBtnNextStep.setOnClickListener {
                fgSignUpBtnNextStep.showLoading()
                viewModel.checkEmailValidity(this@SignUpCredentialsFragment.school.id, fgSignUpEtUsername.text.toString())
            }

            with(school) {
                // The domain hint is made visible only when the school lists allowed domains.
                if (ccDomainNames.isNotEmpty()) {
                    fgSignUpTvCcDomain.isVisible = true

                    // On API 26 and later the list is formatted for the locale, for example
                    // "a.edu, b.edu, and c.edu" in English. Older versions join without spaces,
                    // giving "a.edu,b.edu,c.edu".
                    val ccDomainStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ListFormatter.getInstance().format(school.ccDomainNames)
                    } else {
                        school.ccDomainNames.joinToString(",")
                    }
                    // Fills the emails_domain placeholder of the localized message with the
                    // formatted list.
                    val spanString = SpannableString(
                        resolveLocalizedString(requireContext(), MessageNode.StringNode(R.string.signup_email_domain_limitation_message, mapOf("emails_domain" to ccDomainStr)))
                    )
                    // Makes each domain name bold inside the message before it is shown.
                    spanString.makeBold(school.ccDomainNames)
                    fgSignUpTvCcDomain.text = spanString
                }
            }
        }
    }

    // endregion

    companion object
}

// Finds a child view of the inflated layout, failing like a generated view binding when it is missing.
private fun <T : View> View.requireChildView(id: Int): T =
    findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
