package com.zenterel.login.signup.school

import analytics.needHelp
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
import databinding.FragmentSchoolChoiceBinding
import events.TrackingEvent
import f1.g_2
import helpers.navController
import helpers.sendSupportEmail
import helpers.setupBackActionBar
import ui.schoolchoice.SchoolChoiceFragmentArgs
import ui.schoolchoice.SchoolChoiceFragmentDirections
import ui.schoolchoice.SchoolChoiceViewModel
import uihelpers.ContainerLayoutHelper
import app.savedjob.ui.ValidatingTextWatcher

class SchoolChoiceFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; every binding!! here assumes that window.
     */
    var binding: FragmentSchoolChoiceBinding? = null

    /* View Model */

    val viewModel: SchoolChoiceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, ViewModelOwnerProvider(this)),
    )

    /* Navigation */

    val navArgs: SchoolChoiceFragmentArgs by g_2(SchoolChoiceFragmentArgs::class, ArgumentsProvider(this))

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreenView()
        // Without this, onCreateOptionsMenu is not called and the help menu never appears.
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
        val view = layoutInflater.inflate(R.layout.fragment_school_choice, container, false)
        binding = FragmentSchoolChoiceBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view be released while the fragment itself lives
        // on.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_need_help -> {
                sendSupportEmail(requireActivity(), getString(R.string.support_mail_subject), "school choice")
                viewModel.tracker.track(TrackingEvent.NeedHelpClicked("school_choice"))
                // Both trackers get the same "school_choice" label as the support email context.
                viewModel.analyticsTracker.log(ac.d.needHelp("school_choice"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackScreenView()
        setupBackActionBar()
        /* Self taught button. */
        binding!!.fgSchoolChoiceSelfTaughtBt.setOnClickListener { onSelfTaughtClicked() }
        binding!!.fgSchoolChoiceSelfTaughtBt.text = SpannableString(binding!!.fgSchoolChoiceSelfTaughtBt.resources.getString(R.string.school_choice_self_taught_button_title)).apply {
            // The span runs from 0 to the text length, so the whole title is underlined.
            this.setSpan(UnderlineSpan(), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        /* Next button. */
        binding!!.fgSchoolChoiceBtNext.setOnClickListener { onNextClicked() }
        /* School field. */
        binding!!.fgSchoolChoiceEtSchool.setOnClickListener { onEditTextClicked() }
        binding!!.fgSchoolChoiceEtSchool.addTextChangedListener(ValidatingTextWatcher(binding!!.fgSchoolChoiceEtSchool, binding!!.fgSchoolChoiceTilSchool))
        // Next stays enabled only while a school is selected; a null school also clears the field.
        viewModel.schoolLiveData.f(viewLifecycleOwner) { school: School? ->
            binding!!.fgSchoolChoiceEtSchool.setText(school?.name)
            binding!!.fgSchoolChoiceBtNext.isEnabled = school != null
        }
        ContainerLayoutHelper(requireContext()).setUp(binding!!.fgSchoolChoiceContainer)
        /* Errors. */
        if (navArgs.hasErrorOccurred) {
            // The error message appears only when the navigation arguments report a failed earlier
            // attempt.
            binding!!.fgSchoolChoiceErrorTv.visibility = View.VISIBLE
            // Restores the school kept before the failed attempt, then forgets it
            viewModel.selectedSchool.m(viewModel.signUpRepository.pendingSchool)
            viewModel.signUpRepository.pendingSchool = null
        }
    }

    fun onNextClicked() {
        // With no school selected the click does nothing.
        viewModel.school?.let {
            val direction = SchoolChoiceFragmentDirections.actionSchoolChoiceFragmentToSignUpCredentialsFragment(it)
            navController().j(direction)
        }
    }

    private fun onEditTextClicked() {
        val direction = SchoolChoiceFragmentDirections.actionSchoolChoiceFragmentToAutocompleteSchoolFragment()
        navController().j(direction)
    }

    private fun onSelfTaughtClicked() {
        // Self-taught users skip selection and continue with a default-constructed School.
        val direction = SchoolChoiceFragmentDirections.actionSchoolChoiceFragmentToSignUpCredentialsFragment(School())
        navController().j(direction)
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
