package com.zenterel.login.signup.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvents
import app.analytics.TrackContentInfo
import app.analytics3.AppEvent
import app.legal.setFormatError
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.databinding.FragmentSignUpInfoBinding
import extensions.setupBackActionBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale
import signupinfo.SignUpClickListener
import signupinfo.SignUpInfoFragmentArgs
import signupinfo.SignUpInfoFragmentDirections
import signupinfo.SignUpInfoViewModel
import signupinfo.SignUpObserver
import signupinfo.TextChangeWatcher
import signupinfo.UserFieldFocusListener
import signupinfo.proceedConfirmUserContinuation
import signupinfo.proceedSignUpContinuation

/**
 * Second sign-up step: the student's name, graduation year, school country, study level and courses, then the account
 * is created (or, for a school's sign-in, confirmed). The pickers hand their choice back as fragment results.
 */
class SignUpInfoFragment : Fragment() {
    @JvmField
    var binding: FragmentSignUpInfoBinding? = null
    val args: SignUpInfoFragmentArgs by navArgs()
    val viewModel: SignUpInfoViewModel by viewModel {
        parametersOf(args.school, requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.analytics.track(AppEvent.ScreenViewed("sign_up_step_2"))
        viewModel.tracking.trackScreen(name = "sign_up_step_2", content = TrackContentInfo(contentType = ContentType.SignUp))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignUpInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        // The continuation reads the credentials step's e-mail and password under these names.
        viewModel.firstNameInput = args.email
        viewModel.lastNameInput = args.password
        viewModel.isSsoFlow = args.isUserFromSSO
        val binding = binding!!
        binding.firstNameInput.addTextChangedListener(TextChangeWatcher(viewModel.firstName))
        binding.lastNameInput.addTextChangedListener(TextChangeWatcher(viewModel.lastName))
        // Names the form is given count as typed ones: handed on by the watchers, and checked as on leaving their fields.
        binding.firstNameInput.setText(args.firstName)
        binding.lastNameInput.setText(args.lastName)
        args.firstName?.let { viewModel.isFirstNameValid.value = AnalyticsEvents.isValidName(it) }
        args.lastName?.let { viewModel.isLastNameValid.value = AnalyticsEvents.isValidName(it) }
        // Leaving a name field checks the name (field types 1 and 2).
        binding.firstNameInput.onFocusChangeListener = UserFieldFocusListener(this, 1)
        binding.lastNameInput.onFocusChangeListener = UserFieldFocusListener(this, 2)
        // A last name that is no name marks its field (DispatchingObserver2 case 6).
        viewModel.isLastNameValid.observe(viewLifecycleOwner) { binding.fragmentSignupinfoTilLastname.setFormatError(!it) }
        binding.graduationYearInput.doAfterTextChanged { viewModel.promotionYearState.value = it.toString().toIntOrNull() }
        // A school without courses is joined without one, and shows no course field.
        if (!viewModel.school.hasCourses) viewModel.updateCourses(emptyList())
        binding.coursesLayout.visibility = if (viewModel.school.hasCourses) View.VISIBLE else View.GONE
        binding.coursesInput.setOnClickListener(SignUpClickListener(this, 1))
        binding.schoolCountryEditText.setOnClickListener {
            findNavController().navigate(
                SignUpInfoFragmentDirections.ActionSignupInfoFragmentToCountryPickerFragment(
                    viewModel.country.value?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT))
            )
        }
        binding.studyLevelEditText.setOnClickListener {
            findNavController().navigate(SignUpInfoFragmentDirections.ActionSignupInfoFragmentToStudyLevelPickerFragment(
                viewModel.country.value.orEmpty().lowercase(Locale.ROOT), viewModel.school.uuid))
        }

        parentFragmentManager.setFragmentResultListener("requestStudyLevel", viewLifecycleOwner, StudyLevelResultListener(this))
        parentFragmentManager.setFragmentResultListener("requestSchoolCountry", viewLifecycleOwner, SchoolCountryResultListener(this))
        requireActivity().supportFragmentManager.setFragmentResultListener("requestCourse", viewLifecycleOwner) { _, bundle ->
            bundle.getParcelable<Course>("courseResult")?.let { viewModel.updateCourses(listOf(it)) }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("requestCourses", viewLifecycleOwner) { _, bundle ->
            bundle.getParcelableArray("coursesResult")?.let { viewModel.updateCourses(it.filterIsInstance<Course>()) }
        }

        viewModel.country.observe(viewLifecycleOwner) { code ->
            binding.schoolCountryEditText.setText(code?.takeIf { it.isNotEmpty() }?.let { Locale("", it).displayCountry })
            // The study level lists the country's levels: it waits for a country (DispatchingObserver case 9).
            binding.studyLevelEditText.isEnabled = !code.isNullOrEmpty()
        }
        viewModel.courses.observe(viewLifecycleOwner) { courses -> binding.coursesInput.setText(courses.joinToString(" | ") { it.title }) }
        viewModel.canSubmit.observe(viewLifecycleOwner) { binding.submitButton.setEnabledState(it) }

        viewModel.signUpState.observe(viewLifecycleOwner, SignUpObserver(this, 0))
        viewModel.selectedStudyLevel.observe(viewLifecycleOwner, SignUpObserver(this, 1))
        binding.submitButton.setOnClickListener {
            binding.submitButton.showLoading()
            viewModel.launchJob(jobTitle = "confirm", key = viewModel.stateHolder) {
                if (viewModel.isSsoFlow) viewModel.proceedConfirmUserContinuation(args.token.orEmpty())
                else viewModel.proceedSignUpContinuation()
            }
        }
    }

    /** Whether the form may be sent is worked out again (a picker changed it). */
    fun updateNextButtonState() = viewModel.updateCanSubmit()

    companion object
}
