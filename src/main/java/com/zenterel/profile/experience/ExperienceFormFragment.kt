/*
 * Drives a form that creates or edits one profile experience. When the navigation arguments carry
 * an Experience the screen is in edit mode, with a toolbar title, a delete button and a hidden
 * done item; otherwise it is in create mode, with a title, a subtitle and a confirm button. Picker
 * screens report back through fragment results keyed by request name, and each result listener
 * copies the picked value into an edit text and into the view model. onViewCreated wires the click
 * and text listeners, gives the experience to the view model, calls load and attaches
 * ExperienceFormObserver instances to the view model's LiveData. Every view access goes through
 * binding, which is non-null only between onCreateView and onDestroyView.
 */
package com.zenterel.profile.experience

import analytics.Analytics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import backnavigation.BackNavigationAction

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.Experience
import com.zenterel.core.entities.profile.Organization
import com.zenterel.zenterel.R
import com.zenterel.profile.datedialog.YearMonthPickerDialogFragment.SelectedDateField

import common.clearToolbarTitle
import common.inflateDoneMenu
import common.setToolbarTitle
import common.setupToolbar
import common.trackEvent

import config.AppConfig

import databinding.FragmentExperienceFormBinding

import experienceform.ExperienceFormButtonClickListener
import experienceform.ExperienceFormFieldClickListener
import experienceform.ExperienceFormFragmentArgs
import experienceform.ExperienceFormFragmentDirections
import experienceform.ExperienceFormObserver
import experienceform.ExperienceFormViewModel
import experienceform.PositionTextWatcher

import formupdate.CurrentPositionCheckedChangeListener
import formupdate.publishForm

import logging.Logger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

import text.hasText
import text.toDisplayText

import textresolver.resolveText

import text.format.MessageNode

import watcher.FieldTextWatcher

class ExperienceFormFragment : Fragment() {

    val appConfig: AppConfig = AppConfig.getInstance()

    /**
     * Resolved by Koin under the "analytics" qualifier; in this class it is passed only to the
     * empty-form tracking event.
     */
    val analytics: Analytics by inject(named("analytics"))

    /**
     * Koin's viewModel delegate scopes the view model to this fragment, so it outlives view
     * recreation while binding does not.
     */
    val viewModel: ExperienceFormViewModel by viewModel()

    /**
     * Assigned only in edit mode by onCreateOptionsMenu, so it stays null when creating a new
     * experience.
     */
    var doneMenuItem: MenuItem? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; each binding!! access throws if it runs
     * outside that window.
     */
    var binding: FragmentExperienceFormBinding? = null

    val navArgs: ExperienceFormFragmentArgs by navArgs()

    /**
     * Read once from the arguments; non-null means edit mode and null means create mode, a test
     * used in several methods below.
     */
    val experience: Experience? by lazy {
        navArgs.experience
    }

    /**
     * Handles the "request_company" result; a bundle without a "company_result" parcel leaves the
     * form unchanged.
     */
    val companyResultListener: (String, Bundle) -> Unit = { _, result ->
        binding!!.apply {
            result.getParcelable<CompanyDetail>("company_result")?.let { companyDetail ->
                loadCompanyLogo(companyDetail.logo)

                companyEd.setText(companyDetail.name)

                // The picked company becomes a new Organization with a null id, carrying the
                // detail's name and logo.
                viewModel.form = viewModel.form.copy(
                    organization = Organization(
                        id = null,
                        name = companyDetail.name,
                        logo = companyDetail.logo
                    )
                )
                publishForm(viewModel.form, viewModel.formLiveData)
            }
        }
    }

    /**
     * Handles the "request_date" result and formats the picked date as month and year for display;
     * a missing date, or a formatting failure (which is logged), gives null text.
     */
    val dateResultListener: (String, Bundle) -> Unit = { _, bdl ->
        bdl.getParcelable<SelectedDateField>("selected_date")?.let { selectedDateField ->
            val dateAsText = selectedDateField.currentDate?.let { date ->
                try {
                    DateTimeFormatter.ofPattern("MMM yyyy").format(date)
                } catch (e: Throwable) {
                    Logger.error(e)
                    null
                }
            }

            // End dates go through viewModel.setEndDate with the text as is, null included,
            // instead of copying viewModel.form here.
            if (selectedDateField is SelectedDateField.EndDate) {
                binding!!.endDateEd.setText(dateAsText)

                viewModel.setEndDate(dateAsText)
            } else if (selectedDateField is SelectedDateField.StartDate) {
                // Picking a start date reveals the current-position field, matching the rule in
                // setFormVisible that it needs start-date text.
                binding!!.currentPositionField.isVisible = true

                binding!!.startDateEd.setText(dateAsText)

                // A null text is stored as an empty string, because the form's startDate is filled
                // with "" in that case.
                viewModel.form = viewModel.form.copy(startDate = dateAsText ?: "")
                publishForm(viewModel.form, viewModel.formLiveData)
            }
        }
    }

    /**
     * Handles the "request_single_contract_type" result; the contract type's name is shown, and
     * the whole object is stored in the form.
     */
    val contractTypeResultListener: (String, Bundle) -> Unit = { _, bdl ->
        bdl.getParcelable<ContractType>("single_contract_type_selected")?.let { contractType ->
            binding!!.contractEd.setText(contractType.name)

            viewModel.form = viewModel.form.copy(contractType = contractType)
            publishForm(viewModel.form, viewModel.formLiveData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_experience_form, container, false)

        binding = FragmentExperienceFormBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the destroyed view hierarchy be garbage collected
        // even though the fragment instance lives on.
        binding = null

        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        // Only edit mode gets the done item. The menu's first item is taken as that item and
        // starts hidden.
        if (experience != null) {
            inflateDoneMenu(menu, inflater)

            doneMenuItem = menu.getItem(0)

            doneMenuItem?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // Submitting is left to the view model; returning true marks the menu event as
                // consumed.
                viewModel.submit()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These request keys must match the keys the picker screens use when they set their
        // results, or the listeners never fire.
        setFragmentResultListener("request_date", dateResultListener)

        setFragmentResultListener(
            "request_single_contract_type",
            contractTypeResultListener
        )

        setFragmentResultListener("request_company", companyResultListener)

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and cannot pile up across view recreations.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {
                NavHostFragment.findNavController(this@ExperienceFormFragment).h()
            }

        setupToolbar()

        val isEdit = (experience != null)

        binding!!.apply {
            title.isVisible = !isEdit
            subtitle.isVisible = !isEdit
        }

        if (isEdit) {
            setToolbarTitle(
                resolveText(
                    context = requireContext(),
                    textResource = MessageNode.StringNode(R.string.experience_edit_header_title, null)
                )
            )
        } else {
            clearToolbarTitle()
        }

        // Exactly one of the two buttons is visible: delete in edit mode, confirm in create mode.
        binding!!.apply {
            deleteButton.isVisible = experience != null
            confirmButton.isVisible = experience == null
        }

        viewModel.submitState.observe(viewLifecycleOwner, ExperienceFormObserver(this, 5))

        binding!!.apply {
            deleteButton.setOnClickListener(ExperienceFormButtonClickListener(this@ExperienceFormFragment, 1))

            confirmButton.setOnClickListener(ExperienceFormButtonClickListener(this@ExperienceFormFragment, 2))

            currentPositionSwitch.setOnCheckedChangeListener(
                CurrentPositionCheckedChangeListener(this@ExperienceFormFragment)
            )

            startDateEd.setOnClickListener(ExperienceFormFieldClickListener(this, this@ExperienceFormFragment, 1))

            startDateEd.addTextChangedListener(FieldTextWatcher(startDateEd, startDateField))
            setupEndDateField()

            // Pre-fills the location from the experience's display text; when there is none, the
            // field is left as the layout inflated it.
            locationEd.apply {
                val locationAsText = experience?.location?.toDisplayText()

                if (locationAsText != null) {
                    setText(locationAsText)
                }
            }

            locationEd.setOnClickListener(ExperienceFormFieldClickListener(this, this@ExperienceFormFragment, 2))

            locationEd.addTextChangedListener(FieldTextWatcher(locationEd, locationField))

            companyEd.setOnClickListener(ExperienceFormFieldClickListener(this, this@ExperienceFormFragment, 0))

            companyEd.addTextChangedListener(FieldTextWatcher(companyEd, companyField))

            positionEd.addTextChangedListener(PositionTextWatcher(this@ExperienceFormFragment))

            fetchErrorRetry.setOnClickListener(ExperienceFormButtonClickListener(this@ExperienceFormFragment, 0))
        }

        // The empty-form event is tracked only in create mode, once per view creation.
        if (experience == null) {
            trackEvent("experience_form_empty", analytics = analytics)
        }

        // The experience is handed over and the formState and contractType observers are attached
        // before load() runs; the isCurrentPosition, endDate and startDate observers are attached
        // after it.
        viewModel.experience = experience

        viewModel.formState.observe(viewLifecycleOwner, ExperienceFormObserver(this, 2))

        viewModel.contractType.observe(viewLifecycleOwner, ExperienceFormObserver(this, 0))

        viewModel.load()

        viewModel.isCurrentPosition.observe(viewLifecycleOwner, ExperienceFormObserver(this, 4))

        viewModel.endDate.observe(viewLifecycleOwner, ExperienceFormObserver(this, 3))

        viewModel.startDate.observe(viewLifecycleOwner, ExperienceFormObserver(this, 1))
    }

    // Parses a "MMM yyyy" field value; empty or invalid text gives null.
    fun parseDate(editText: TextInputEditText): LocalDate? {
        // Text is read from the field at call time, and blank text skips parsing.
        val text = editText.text.toString().takeIf { it.isNotEmpty() }
        var date: LocalDate? = null

        if (text != null) {
            try {
                // The pattern has no day, so the day is defaulted to 1. For example, "Mar 2021" in
                // an English locale parses to 2021-03-01. Parse errors are logged and leave date
                // null.
                date = DateTimeFormatterBuilder()
                    .appendPattern("MMM yyyy")
                    .parseDefaulting(ChronoField.DAY_OF_MONTH, 1L)
                    .toFormatter()
                    .parse(text, LocalDate.FROM)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        return date
    }

    /**
     * Shows the company logo as the start compound drawable of companyEd, with a placeholder while
     * loading and when there is no logo.
     */
    fun loadCompanyLogo(logo: String) {
        binding!!.apply {
            val context = requireContext()
            // The ScaleDrawable only wraps the icon; .drawable takes the inner icon back out, so
            // no scaling is applied to what is displayed.
            val placeholder = ScaleDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_empty_company_logo),
                0,
                LOGO_SIZE_PX.toFloat(),
                LOGO_SIZE_PX.toFloat()
            ).drawable

            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so the
            // placeholder is given an explicit LOGO_SIZE_PX square.
            placeholder?.setBounds(0, 0, LOGO_SIZE_PX, LOGO_SIZE_PX)

            // An empty logo string makes no Glide request and leaves target null.
            val target: CustomTarget<Bitmap>? =
                (logo.takeIf { url -> url.isNotEmpty() })?.let { url ->
                    val size = LOGO_SIZE_PX
                    // The request asks Glide for a LOGO_SIZE_PX square bitmap, fitted with
                    // centerInside, tied to companyEd's context.
                    Glide
                        .with(companyEd.context)
                        .asBitmap()
                        .load(Uri.parse(url))
                        .centerInside()
                        .placeholder(placeholder)
                        .into(
                            object : CustomTarget<Bitmap>(size, size) {
                                override fun a(placeholder: Drawable?) {
                                    companyEd.setCompoundDrawablesRelative(placeholder, null, null, null)
                                }

                                override fun g(placeholder: Drawable?) {
                                    companyEd.setCompoundDrawablesRelative(placeholder, null, null, null)
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {

                                    // A new BitmapDrawable has no bounds set, so the
                                    // intrinsic-bounds variant sizes it from the bitmap.
                                    companyEd.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        BitmapDrawable(
                                            companyEd.resources,
                                            resource
                                        ),
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                        )
                }

            // Only reached with target null, meaning the logo was empty, so the placeholder is set
            // directly.
            if (target == null) {
                companyEd.setCompoundDrawablesRelative(placeholder, null, null, null)
            }
        }
    }

    /**
     * Picks the back destination by matching back stack entry names against BackNavigationAction
     * names, with the profile screen as the fallback.
     */
    fun handleBackNavigation() {
        val backNavigationActions = listOf(
            BackNavigationAction.Profile {
                findNavController().navigate(
                    ExperienceFormFragmentDirections.actionExperienceFormFragmentToProfileFragment(showDialog = false)
                )
            },
            BackNavigationAction.OnBoardingProfile {
                findNavController().navigate(
                    ExperienceFormFragmentDirections.actionExperienceFormFragmentToOnBoardingProfileFragment()
                )
            }
        )

        val fragmentManager = parentFragmentManager

        // Walks the entries from the top of the stack, index count-1, down to 0. Each name is
        // reduced to its text from the first "-" onward, and a null name becomes "". For example,
        // "7-profile" yields "-profile".
        val backDestinationIds =
            (fragmentManager.backStackEntryCount - 1 downTo 0)
                .map { backDestinationId ->
                    val name = fragmentManager
                        .getBackStackEntryAt(backDestinationId)
                        .name

                    if (name == null) {
                        ""
                    } else {
                        name.substring(name.indexOf("-") until name.length)
                    }
                }

        // Matching follows the order of backNavigationActions, so Profile wins over
        // OnBoardingProfile whenever both names are on the stack; the stack order only affects the
        // list, not this choice.
        val matchingBackNavigation =
            backNavigationActions
                .firstOrNull { backNavigationAction ->
                    backNavigationAction.backStackName in backDestinationIds
                }

        if (matchingBackNavigation != null) {
            // navigate to the matching destination
            matchingBackNavigation.action.invoke()
        } else {
            // When no entry matches, the fallback goes to the profile screen with showDialog
            // false, the same as the Profile action.
            findNavController().navigate(
                ExperienceFormFragmentDirections.actionExperienceFormFragmentToProfileFragment(showDialog = false)
            )
        }
    }

    /**
     * The end-date field gets the same pair of a text watcher and a picker click listener that the
     * start-date field gets in onViewCreated.
     */
    fun setupEndDateField() {
        binding!!.apply {
            endDateEd.addTextChangedListener(FieldTextWatcher(endDateEd, endDateField))

            endDateEd.setOnClickListener(ExperienceFormFieldClickListener(this, this@ExperienceFormFragment, 3))
        }
    }

    fun setFetchErrorVisible(visible: Boolean) {
        binding!!.apply {
            fetchError.isVisible = visible
        }
    }

    /**
     * The current-position field is shown only when the form is visible and the start date already
     * has text.
     */
    fun setFormVisible(visible: Boolean) {
        binding!!.apply {
            groupForm.isVisible = visible
            currentPositionField.isVisible = visible && startDateEd.text.hasText()
        }
    }

    fun setLoaderVisible(visible: Boolean) {
        binding!!.apply {
            loader.isVisible = visible
        }
    }

    fun setErrorVisible(visible: Boolean) {
        binding!!.apply {
            error.isVisible = visible
        }
    }

    /**
     * While loading, the form group and the confirm action are disabled and the button's loader is
     * shown; the else branch restores all three. The apply receiver makes showLoader and
     * hideLoader calls on confirmButton.
     */
    fun setConfirmLoading(loading: Boolean) {
        binding!!.confirmButton.apply {
            if (loading) {
                binding!!.groupForm.isEnabled = false
                binding!!.confirmButton.setActionEnabled(false)
                showLoader()
            } else {
                binding!!.groupForm.isEnabled = true
                binding!!.confirmButton.setActionEnabled(true)
                hideLoader()
            }
        }
    }

    companion object {

        /**
         * Converts 20dp to pixels with the system display metrics once, when the class loads. At
         * density 3.0 this gives 60; fractional results are truncated by toInt.
         */
        val LOGO_SIZE_PX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
