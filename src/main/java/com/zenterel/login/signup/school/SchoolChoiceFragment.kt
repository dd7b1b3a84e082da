/*
 * Runs the sign-up school choice screen. The school field and the Next button follow the view
 * model's schoolLiveData: a set school fills the field and enables Next, and null clears the field
 * and disables Next. Next navigates to the credentials screen with the view model's currentSchool,
 * and the self-taught button navigates there with SchoolMapper.DEFAULT_SCHOOL. The view model and
 * nav args are built lazily on first access, and binding exists only while the view does. When the
 * nav args report an earlier error, the screen shows the error text and restores the school kept
 * in signUpRepository.
 */
package com.zenterel.login.signup.school

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSchoolChoiceBinding
import androidx.navigation.NavArgsLazy
import app.analytics.TrackEvent
import app.model.SchoolMapper
import clicks.helpClickEvent
import extensions.setupBackActionBar
import fragments.navController
import ui.sendFeedbackEmail
import ui.schoolchoice.SchoolChoiceFragmentArgs
import ui.schoolchoice.SchoolChoiceFragmentDirections
import ui.schoolchoice.SchoolChoiceViewModel
import uihelpers.ContainerLayoutHelper
import app.savedjob.ui.ValidatingTextWatcher

class SchoolChoiceFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` uses below hold only while the
     * view exists.
     */
    var binding: FragmentSchoolChoiceBinding? = null

    /* View Model */

    val viewModel: SchoolChoiceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, ViewModelOwnerProvider(this)),
    )

    /* Navigation */

    val navArgs: SchoolChoiceFragmentArgs by NavArgsLazy(SchoolChoiceFragmentArgs::class, ArgumentsProvider(this))

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called from onCreate, so the screen view is tracked once per fragment instance, not
        // again when only the view is rebuilt.
        viewModel.trackScreenView()
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.signup_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_school_choice, container, false)
        binding = FragmentSchoolChoiceBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // Dropped before super so views are not held after the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_need_help -> {
                requireActivity().sendFeedbackEmail(getString(R.string.support_mail_subject), "school choice")
                viewModel.tracker.trackEvent(TrackEvent.helpClickEvent("school_choice"))
                // Returning true marks the help item as handled, so other handlers do not process
                // it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        /* Self taught button. */
        binding!!.fgSchoolChoiceSelfTaughtBt.setOnClickListener { onSelfTaughtClicked() }
        binding!!.fgSchoolChoiceSelfTaughtBt.text = SpannableString(binding!!.fgSchoolChoiceSelfTaughtBt.resources.getString(R.string.school_choice_self_taught_button_title)).apply {
            // The span runs from 0 to the string length, so the whole title is underlined; for
            // example, a 12-character title gets a span from 0 to 12.
            this.setSpan(UnderlineSpan(), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        /* Next button. */
        binding!!.fgSchoolChoiceBtNext.setOnClickListener { onNextClicked() }
        /* School field. */
        binding!!.fgSchoolChoiceEtSchool.setOnClickListener { onEditTextClicked() }
        binding!!.fgSchoolChoiceEtSchool.addTextChangedListener(ValidatingTextWatcher(binding!!.fgSchoolChoiceEtSchool, binding!!.fgSchoolChoiceTilSchool))
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the new view.
        viewModel.schoolLiveData.observe(viewLifecycleOwner) { school: School? ->
            binding!!.fgSchoolChoiceEtSchool.setText(school?.name)
            binding!!.fgSchoolChoiceBtNext.isEnabled = school != null
        }
        ContainerLayoutHelper(requireContext()).setUp(binding!!.fgSchoolChoiceContainer)
        /* Errors. */
        if (navArgs.hasErrorOccurred) {
            // Because the earlier error is shown, the school is restored before the repository
            // copy is cleared; reversing the order would leave only null to restore.
            binding!!.fgSchoolChoiceErrorTv.visibility = View.VISIBLE
            // Restores the school kept before the failed attempt, then forgets it
            viewModel.schoolLiveData.value = viewModel.signUpRepository.school
            viewModel.signUpRepository.school = null
        }
    }

    fun onNextClicked() {
        // Does nothing while currentSchool is null, so Next cannot navigate without a school.
        viewModel.currentSchool?.let {
            val direction = SchoolChoiceFragmentDirections.actionSchoolChoiceFragmentToSignUpCredentialsFragment(it)
            navController().navigate(direction)
        }
    }

    private fun onEditTextClicked() {
        // A new MultiClickListener is built on each tap with the binding, this fragment and 2, and
        // the tap is passed to it.
        MultiClickListener(binding!!, this, 2).onClick(binding!!.fgSchoolChoiceEtSchool)
    }

    private fun onSelfTaughtClicked() {
        val direction = SchoolChoiceFragmentDirections.actionSchoolChoiceFragmentToSignUpCredentialsFragment(SchoolMapper.DEFAULT_SCHOOL)
        navController().navigate(direction)
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
