/*
 * Offers a choice of start month, saves it and then routes the user onward. onCreate builds an
 * ordered map of labels to calendars: the first-item label for the current month, then up to
 * fourteen following months. It hands this map and its keys to the view model. onCreateView binds
 * the views by hand, and onResume turns the field off and asks for the profile. onViewCreated then
 * wires back handling, a picker bottom sheet, the view-model observers that fill and re-enable the
 * field, and the save result that picks the next destination.
 */
package com.zenterel.profile.criteria.beginning

import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.criteria.beginning.BeginningCriteriaBackCallback
import app.criteria.beginning.BeginningCriteriaFragmentArgs
import app.criteria.beginning.BeginningCriteriaViewModel
import app.api.Result
import app.criteria.beginning.BeginningCriteriaBottomSheet
import app.criteria.beginning.BeginningCriteriaFragmentDirections
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import of.ConstraintContentBinding
import extensions.disableHomeAsUp
import extensions.resetActionBarNavigation
import extensions.setCustomActionBarView
import extensions.setupBackActionBar
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.isShortlistable
import actionbar.ActionBarSetup as ActionBarView
import app.savedjob.ui.NoOpBackCallback
import app.savedjob.ui.ValidatingTextWatcher

class BeginningCriteriaFragment : Fragment() {

    /**
     * Filled by the items observer and read when the field is clicked; while still null, the sheet
     * gets an empty list.
     */
    var startDateOptions: List<String>? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! in onViewCreated relies
     * on that window.
     */
    private var binding: ConstraintContentBinding? = null

    val viewModel: BeginningCriteriaViewModel by viewModel()

    /**
     * Navigation arguments of this destination; only screenOrigin is read from them.
     */
    private val parentViewModel by navArgs<BeginningCriteriaFragmentArgs>()

    /**
     * Compared with each date value in the second date observer; a value equal to it is shown as
     * an empty field.
     */
    private var asapLabel: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val firstItemText =
            requireContext().getString(R.string.beginning_search_criteria_picker_first_item_text)

        viewModel.apply {
            isFirstLoad = DateFormat.is24HourFormat(requireContext())
            asap = firstItemText

            val today = Calendar.getInstance()
            val month = today.get(Calendar.MONTH)
            val year = today.get(Calendar.YEAR)
            // The first entry is today moved to the first of the month at hour zero. The hour
            // is set on the 24-hour field, whatever the clock setting in isFirstLoad.
            today.run {
                set(Calendar.DAY_OF_MONTH, 1)
                set(
                    Calendar.HOUR_OF_DAY,
                    0
                )
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            var currentYear = year
            var currentMonth = month

            // Insertion order is kept, so the picker lists the first-item label first and then the
            // months in calendar order.
            val calendarList = LinkedHashMap<String, Calendar>()
            calendarList[firstItemText] = today

            // Each pass first moves the month on, then builds its calendar. If onCreate runs in
            // November (month 10), pass 1 yields December of the same year, and pass 2 takes the
            // 11 branch and yields January of the next year.
            for (x in 1..14) {
                val currentCalendar = Calendar.getInstance()
                // Clearing leaves unset fields at their defaults, so each month entry points at
                // the first day at midnight, like the first entry.
                currentCalendar.clear()

                when (currentMonth) {
                    11 -> {
                        currentYear++
                        currentMonth = 0
                    }
                    else -> currentMonth++
                }
                currentCalendar.set(Calendar.MONTH, currentMonth)
                currentCalendar.set(Calendar.YEAR, currentYear)

                // If no display name is available for the locale, that month is left out of the
                // map rather than added under a blank key.
                currentCalendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    localeLazy.value
                )?.let { monthFullName ->
                    val key = monthFullName.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    } + " $currentYear"
                    calendarList[key] = currentCalendar
                }
            }

            datesMap = calendarList
            profileLiveData.value = calendarList.map { it.key }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a ConstraintLayout, because it is cast to one when the binding is
        // built.
        val view = layoutInflater.inflate(R.layout.fragment_beginning, null, false)

        // Binds each required child view; the id of the first missing one is reported
        var missingId = R.id.fg_beginning_btn_confirm
        val confirmButton =
            ViewBindings.findChildViewById<MainButtonView>(view, R.id.fg_beginning_btn_confirm)
        if (confirmButton != null) {
            missingId = R.id.fg_beginning_et_start_date
            val startDateInput =
                ViewBindings.findChildViewById<TextInputEditText>(view, R.id.fg_beginning_et_start_date)
            if (startDateInput != null) {
                missingId = R.id.fg_beginning_til_start_date
                val startDateLayout =
                    ViewBindings.findChildViewById<TextInputLayout>(view, R.id.fg_beginning_til_start_date)
                if (startDateLayout != null) {
                    missingId = R.id.fg_beginning_tv_error
                    val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.fg_beginning_tv_error)
                    if (errorView != null) {
                        missingId = R.id.fg_beginning_tv_title
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.fg_beginning_tv_title)
                        if (titleView != null) {
                            binding = ConstraintContentBinding(
                                view as ConstraintLayout,
                                confirmButton,
                                startDateInput,
                                startDateLayout,
                                errorView,
                                titleView
                            )
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment, which outlives its view, from holding views
        // that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The field stays off until the first date emission turns it back on, so the picker cannot
        // open before the profile's date has arrived.
        binding?.fgBeginningEtStartDate?.isEnabled = false
        viewModel.getProfile()

        viewModel.trackScreenViewed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.dateFormatPattern = parentViewModel.screenOrigin

        val fragmentManager = parentFragmentManager

        // With more than one entry on the back stack, back runs the wizard's callback. Otherwise
        // home-as-up is turned off and NoOpBackCallback is registered. Either callback is removed
        // with the view's lifecycle.
        if (fragmentManager.backStackEntryCount > 1) {
            setupBackActionBar()
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressed = BeginningCriteriaBackCallback(this)
            )
        } else {
            disableHomeAsUp()
            resetActionBarNavigation()
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                NoOpBackCallback()
            )
        }

        val startActionView = ActionBarView(
            context = requireContext(),
            startActionId = 4
        )

        setCustomActionBarView(startActionView)

        binding!!.also {
            val inputView = it.fgBeginningEtStartDate
            it.fgBeginningEtStartDate.setOnClickListener {
                // The sheet gets a copy of the current options and the text now in the field. It
                // is shown on the activity's manager, the same manager whose result listener is
                // registered at the end of this method.
                BeginningCriteriaBottomSheet().apply {
                    arguments = bundleOf("dates" to ArrayList(startDateOptions.orEmpty()), "selectedDate" to inputView.text.toString())
                }.show(requireActivity().supportFragmentManager, "BottomSheetBeginningFragment")
            }

            val actionView = it.fgBeginningTilStartDate

            // Every setText from the observers below also runs through this watcher.
            inputView.addTextChangedListener(ValidatingTextWatcher(inputView, actionView))

            viewModel.date.observe(viewLifecycleOwner) { formattedDate ->
                inputView.setText(formattedDate.value)
                // The months open once the profile's date has come (onResume turns the field off), so a pick stays.
                inputView.isEnabled = true
                // Next waits for a month (DispatchObserver case 7).
                it.fgBeginningBtnConfirm.setEnabledState(!formattedDate.value.isNullOrEmpty())
            }

            viewModel.items.observe(viewLifecycleOwner) { dates ->
                startDateOptions = dates
            }

            // This is a second observer on the same date LiveData. It is registered after the
            // first, so it runs after it for each value and leaves the final text, which is
            // trimmed and blanked when it equals asapLabel.
            viewModel.date.observe(viewLifecycleOwner) { format ->
                val appliedFormat = if (format.value == asapLabel) {
                    ""
                } else {
                    format.value
                }.trim()

                inputView.setText(appliedFormat)
            }

            it.fgBeginningBtnConfirm.setOnClickListener {
                // The outcome comes back through the dates observer below, not through this call.
                viewModel.updateBeginningDate()
            }

            // Once the date is saved the wizard goes on to the job alert, unless the user already has it and the
            // shortlist (then home); a failure shows the error.
            viewModel.dates.observe(viewLifecycleOwner) { event ->
                when (val result = event.consume()) {
                    is Result.Success ->
                        if (result.data.isSubscribedJobNewsletter == true && result.data.isShortlist) navigateOnConfirm()
                        else findNavController().navigate(
                            BeginningCriteriaFragmentDirections.ActionBeginningFragmentToJobAlertShortlistSubscriptionFragment(parentViewModel.screenOrigin),
                        )
                    is Result.Failure -> {
                        // The error is shown but never hidden again in this screen, so it stays
                        // visible on a later successful try.
                        it.fgBeginningTvError.text = getString(R.string.technical_error_message)
                        it.fgBeginningTvError.isVisible = true
                    }
                    else -> {}
                }
            }

            requireActivity().supportFragmentManager
                .setFragmentResultListener(ON_VALIDATE_REQUEST, viewLifecycleOwner, ResultRouter(this, 3))
        }
    }

    /**
     * Called from the save observer only when the saved profile has the job newsletter and
     * isShortlist set.
     */
    fun navigateOnConfirm() {
        // The current profile decides the target. A shortlistable profile opens the home deep link
        // with its placeholder filled in; any other opens the plain home link.
        viewModel.currentProfile.let {
            if (it.isShortlistable()) {
                val navigator = findNavController()
                navigator.navigate(
                    Uri.parse(
                        requireContext().resources.getString(R.string.deeplink_to_home_with_shortlistable)
                            .let { dl ->
                                dl.replace("{became_shortlistable}", "true")
                            }
                    )
                )
            } else {
                navigateToHome()
            }
        }
    }

    fun navigateToHome() {
        findNavController().navigate(Uri.parse(getString(R.string.deeplink_to_home)))
    }

    companion object {
        /**
         * Request key used for the activity-level fragment result listener registered in
         * onViewCreated.
         */
        const val ON_VALIDATE_REQUEST = "ON_VALIDATE_REQUEST"
    }
}

// The screen's names for the views of its binding.
private val ConstraintContentBinding.fgBeginningBtnConfirm get() = content as MainButtonView
/**
 * These casts hold while the binding carries the view types that onCreateView passes to its
 * constructor.
 */
private val ConstraintContentBinding.fgBeginningEtStartDate get() = inputView as TextInputEditText
private val ConstraintContentBinding.fgBeginningTilStartDate get() = actionView as TextInputLayout
/**
 * The error text view is reached through titleText, which is the field that the Failure branch
 * writes to.
 */
private val ConstraintContentBinding.fgBeginningTvError get() = titleText
