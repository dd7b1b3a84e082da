/*
 * Shows a form for creating or editing a work experience, where edit mode means the navigation
 * arguments carry an experience. Picker screens report the chosen date, contract type, company and
 * location back through the fragment result API, and the listeners write each value into its text
 * field and pass it to the view model. The view model's LiveData streams in turn drive the form,
 * loader, error and submit states through the onUpdate methods. Back either pops the navigation
 * stack or, when only one entry is left, lets onClose pick a destination from the back stack entry
 * names. Every view access goes through binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.zenterel.experience.form

import backstack.backStackName
import app.analytics4.AnalyticsTracker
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
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import buttons.RetryClickListener
import buttons.SafeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment
import com.zenterel.zenterel.R
import common.EffectObserver
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding
import app.dispatch.ExperienceFormFragmentArgs
import app.dispatch.ExperienceFormFragmentDirections
import app.dispatch.ExperienceFormTextWatcher
import experienceform.ExperienceFormViewModel
import experienceform.LocationResultListener
import extensions.clearToolbarTitle
import extensions.inflateDoneMenu
import extensions.setToolbarTitle
import extensions.setupToolbar
import locations.toDisplayName
import logging.Logger
import navigation.BackStackDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField
import strings.hasText
import text.format.MessageNode
import app.util2.resolveLocalizedString
import app.savedjob.ui.ValidatingTextWatcher

class ExperienceFormFragment : Fragment() {

    /**
     * The tracker is looked up under the "tracking" qualifier, so the module providing it must
     * register it with that name.
     */
    private val analytics by inject<AnalyticsTracker>(named("tracking"))
    val viewModel by viewModel<ExperienceFormViewModel>()
    val args by navArgs<ExperienceFormFragmentArgs>()
    /**
     * Read from the arguments once; non-null means edit mode, which decides the menu, the header,
     * and whether delete or confirm is shown.
     */
    val experienceLazy by lazy { args.experience }
    /**
     * Only assigned in edit mode, so it stays null while creating an experience.
     */
    var menuItem: MenuItem? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! in this class throws if it
     * runs outside that window.
     */
    var binding: FragmentExperienceFormBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the done item would not
        // exist.
        setHasOptionsMenu(true)
    }

    companion object {
        /**
         * Converts 20dp to pixels with the system display metrics, once for the class; at density
         * 3.0 this is 60 px, and toInt truncates any fraction.
         */
        private val logoSize: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f, Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (experienceLazy != null) {
            inflateDoneMenu(menu, inflater)
            // Relies on the item added by inflateDoneMenu being at index 0; it starts hidden.
            menuItem = menu.getItem(0)
            menuItem?.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentExperienceFormBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference before super lets the destroyed view hierarchy be collected while
        // the fragment instance lives on.
        this.binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the done action as handled after asking the view model to save.
        return if (item.itemId == R.id.action_done) {
            viewModel.saveExperience()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a picker screen sends the event again.
        viewModel.sendAnalyticsEventInit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listen to date field + contract type + company selection through fragment result api
        setFragmentResultListener("request_date", dateResultListener)
        setFragmentResultListener(
            "request_single_contract_type",
            contractTypeResultListener
        )
        setFragmentResultListener("request_company", companyResultListener)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; with
        // one or no entries left it hands over to onClose.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.backStackEntryCount > 1) {
                findNavController().popBackStack()
            } else {
                onClose()
            }
        }

        // custom toolbar
        setupToolbar()

        val isEdit = experienceLazy != null
        binding!!.let {
            // header text
            it.title.visibility = if (isEdit) View.GONE else View.VISIBLE
            it.subtitle.visibility = if (isEdit) View.GONE else View.VISIBLE
        }
        if (isEdit) {
            setToolbarTitle(
                requireContext().resolveLocalizedString(
                    MessageNode.StringNode(R.string.experience_edit_header_title, null)
                )
            )
        } else {
            clearToolbarTitle()
        }

        binding!!.let {
            // delete button
            it.deleteButton.visibility = if (experienceLazy == null) View.GONE else View.VISIBLE

            // confirm button
            it.confirmButton.visibility = if (experienceLazy == null) View.VISIBLE else View.GONE

            // effects
            viewModel.showEffect.observe(viewLifecycleOwner, EffectObserver(this, 1))

            // delete action
            it.deleteButton.setOnClickListener(RouterClickListener(this, 1))

            // confirm action
            it.confirmButton.setOnClickListener(SafeClickListener(this, 2))
        }

        binding!!.let {
            // init current position switch
            it.currentPositionSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
            // init start date ed
            it.startDateEd.addTextChangedListener(
                ValidatingTextWatcher(it.startDateEd, it.startDateField)
            )
            // The start date field passes 0 and the end date field in setupEndDate passes 1 to the
            // same listener type.
            it.startDateEd.setOnClickListener(DateFieldClickListener(it, this, 0))
        }
        // init end date ed
        setupEndDate()

        binding!!.let {
            // init location ed
            experienceLazy?.location?.let { location ->
                location.toDisplayName()?.let { name ->
                    it.locationEd.setText(name)
                }
            }
            it.locationEd.setOnClickListener(MultiEventClickListener(it, this, 0))
            it.locationEd.addTextChangedListener(
                ValidatingTextWatcher(it.locationEd, it.locationField)
            )
        }

        binding!!.let {
            // init company ed
            it.companyEd.setOnClickListener(MultiActionClickListener(it, this, 0))
            it.companyEd.addTextChangedListener(
                ValidatingTextWatcher(it.companyEd, it.companyField)
            )
        }

        // init position ed
        binding!!.positionEd.addTextChangedListener(ExperienceFormTextWatcher(this))

        // init request error retry listener
        binding!!.fetchErrorRetry.setOnClickListener(RetryClickListener(this, 1))

        // listen to the location chosen in the bottom sheet
        activity?.let { activity ->
            activity.supportFragmentManager
                .setFragmentResultListener(
                    "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
                    viewLifecycleOwner,
                    LocationResultListener(activity, this, 0)
                )
        }

        // track the opening of an empty form
        if (experienceLazy == null) {
            // Only the empty creation form is tracked as a screen here.
            analytics.trackScreen("experience_form_empty")
        }

        // update vm on open fragment
        viewModel.experience = experienceLazy

        viewModel.formEntry.observe(viewLifecycleOwner, ExperienceDataObserver(this, 0))
        viewModel.fetchState.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
        // formEntry and fetchState are observed before fetchData is called; the request and submit
        // observers are registered after it.
        viewModel.fetchData()
        viewModel.requestState.observe(viewLifecycleOwner, ExperienceResultObserver(this, 0))
        viewModel.submitState.observe(viewLifecycleOwner, ExperienceDataObserver(this, 1))
        viewModel.submitResult.observe(viewLifecycleOwner, ExperienceResultObserver(this, 1))
    }

    fun setupEndDate() {
        binding!!.let {
            it.endDateEd.addTextChangedListener(
                ValidatingTextWatcher(it.endDateEd, it.endDateField)
            )
            it.endDateEd.setOnClickListener(DateFieldClickListener(it, this, 1))
        }
    }

    /**
     * Returns null for empty text and, after logging, for text that does not match; with an
     * English locale "Mar 2021" becomes 2021-03-01.
     */
    fun parseDate(text: TextInputEditText): LocalDate? {
        val value = text.text.toString().takeIf { it.isNotEmpty() } ?: return null
        return try {
            // the day is not part of the pattern, so it defaults to the first of the month
            val formatter = DateTimeFormatterBuilder()
                .appendPattern("MMM yyyy")
                .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
                .toFormatter()
            LocalDate.parse(value, formatter)
        } catch (ex: Throwable) {
            Logger.d(ex)
            null
        }
    }

    /**
     * Does nothing when the bundle lacks a company; otherwise the logo load starts before the name
     * is written, then the view model is told.
     */
    val companyResultListener: (String, Bundle) -> Unit = { _, result ->
        binding!!.let {
            val company = result.getParcelable<CompanyDetail>("company_result")
            company?.let { company ->
                // update ui
                loadCompanyLogo(company.logo)
                it.companyEd.setText(company.name)
                // update vm
                viewModel.onOrganizationSelected(company)
            }
        }
    }

    /**
     * Formats the picked date as month and year, for example 2021-03-15 becomes "Mar 2021" in an
     * English locale; a failed format yields null, which clears the field.
     */
    val dateResultListener: (String, Bundle) -> Unit = { _, result ->
        val field = result.getParcelable<YearMonthPickerDialogFragment.SelectedDateField>(
            "selected_date"
        )
        if (field != null) {
            val date = field.currentDate
            val dateString = if (date != null) {
                try {
                    DateTimeFormatter.ofPattern("MMM yyyy").format(date)
                } catch (ex: Throwable) {
                    Logger.d(ex)
                    null
                }
            } else null
            when (field) {
                is YearMonthPickerDialogFragment.SelectedDateField.StartDate -> {
                    // update ui
                    binding!!.currentPositionField.visibility = View.VISIBLE
                    binding!!.startDateEd.setText(dateString)
                    // update vm
                    viewModel.onStartDateSelected(dateString.orEmpty())
                }
                is YearMonthPickerDialogFragment.SelectedDateField.EndDate -> {
                    // update ui
                    binding!!.endDateEd.setText(dateString)
                    // update vm
                    viewModel.onEndDateSelected(dateString)
                }
            }
        }
    }

    val contractTypeResultListener: (String, Bundle) -> Unit = { _, result ->
        result.getParcelable<ContractType>("single_contract_type_selected")?.let {
            // The field shows the contract type's name and the whole object goes to the view
            // model.
            binding!!.contractEd.setText(it.name)
            // update vm
            viewModel.onContractTypeSelected(it)
        }
    }

    /**
     * Only the inner drawable of the ScaleDrawable wrapper is used, sized to a logoSize square;
     * its bounds are set because setCompoundDrawablesRelative, unlike the intrinsic bounds
     * variant, draws with the bounds already on the drawable.
     */
    fun loadCompanyLogo(logo: String) {
        binding!!.let {
            val drawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_empty_company_logo
            )

            val width = logoSize
            val height = logoSize
            val wrapper = ScaleDrawable(drawable, 0, width.toFloat(), height.toFloat())
            val scaledDrawable = wrapper.drawable
            scaledDrawable?.setBounds(0, 0, width, height)

            // An empty logo string skips Glide and shows the default icon; otherwise the bitmap is
            // requested at logoSize by logoSize and center cropped.
            logo.takeIf { it.isNotEmpty() }?.let { url ->
                Glide.with(it.companyEd.context).asBitmap()
                    .load(url.toUri())
                    .centerCrop()
                    .placeholder(scaledDrawable)
                    .into(object : CustomTarget<Bitmap>(width, height) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The new BitmapDrawable has no bounds yet, so the intrinsic bounds
                            // variant is used here.
                            it.companyEd.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                BitmapDrawable(it.companyEd.resources, resource),
                                null,
                                null,
                                null
                            )
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // When Glide clears the request the field falls back to whatever
                            // placeholder it hands back.
                            it.companyEd.setCompoundDrawablesRelative(placeholder, null, null, null)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            it.companyEd.setCompoundDrawablesRelative(
                                errorDrawable,
                                null,
                                null,
                                null
                            )
                        }
                    })
            } ?: it.companyEd.setCompoundDrawablesRelative(scaledDrawable, null, null, null)
        }
    }

    /**
     * Destinations are checked in priority order: the experiences list wins over the profile if
     * both appear anywhere in the back stack, and the profile is the default when neither does.
     */
    fun onClose() {
        val destinations = listOf(
            BackStackDestination.ExperiencesList { navigateToExperiencesList() },
            BackStackDestination.Profile { navigateToProfile() }
        )
        val fragmentManager = parentFragmentManager
        // suffixes of the back stack entry names, from the top of the stack down
        val names = (fragmentManager.backStackEntryCount - 1 downTo 0).map { index ->
            val name = backStackName(index)
            if (name != null) {
                // Keeps the text from the first dash on, dash included, so an entry named
                // "3-profile" yields "-profile"; a null name becomes an empty string.
                name.substring(name.indexOf("-") until name.length)
            } else {
                ""
            }
        }
        destinations.firstOrNull { names.contains(it.route) }?.action?.invoke()
            ?: navigateToProfile()
    }

    fun navigateToExperiencesList() {
        // Passes on whether the form was opened from the congratulations view.
        findNavController().navigate(
            ExperienceFormFragmentDirections.actionToExperiencesList(args.comeFromCongratsView)
        )
    }

    fun navigateToProfile() {
        // The form closes on the profile (the one it was opened from, if any), so Back doesn't lead to it again.
        val closed = navOptions {
            // Inclusive removes the form itself, and launchSingleTop avoids stacking a second copy
            // of the destination on top of an existing one.
            popUpTo(R.id.experienceFormFragment) { inclusive = true }
            launchSingleTop = true
        }
        if (args.comeFromCongratsView) {
            val context = requireContext()
            // The congratulations case fills the "{became_shortlistable}" placeholder of the deep
            // link template with "true", matched case sensitively.
            val link = context.resources.getString(R.string.deeplink_to_profile_with_shortlistable)
                .replace("{became_shortlistable}", "true", false)
            findNavController().navigate(Uri.parse(link), closed)
        } else {
            val context = requireContext()
            val link = context.resources.getString(R.string.deeplink_to_profile)
            findNavController().navigate(Uri.parse(link), closed)
        }
    }

    fun onUpdateFetchState(hasError: Boolean) {
        // Shows the retry block only while the last fetch failed.
        binding!!.fetchError.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    /**
     * The current position switch shows only when the form is visible and a start date has already
     * been entered.
     */
    fun onUpdateFormState(withData: Boolean) {
        binding!!.groupForm.visibility = if (withData) View.VISIBLE else View.GONE
        // update current position field
        binding!!.currentPositionField.visibility =
            if (withData && binding!!.startDateEd.text.hasText()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun onUpdateRequestState(isRunning: Boolean) {
        // Shows the loader while a request is running.
        binding!!.loader.visibility = if (isRunning) View.VISIBLE else View.GONE
    }

    fun onUpdateRequestResultState(hasError: Boolean) {
        // Shows the request error view only while the last result was an error.
        binding!!.error.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    fun onUpdateSubmitState(isRunning: Boolean) {
        binding!!.let {
            // While submitting, the form group and the confirm action are disabled and the button
            // shows its loading state; both are restored when the submit ends.
            if (isRunning) {
                // update ui
                it.groupForm.isEnabled = false
                it.confirmButton.setActionEnabled(false)
                it.confirmButton.startLoading()
            } else {
                // update ui
                it.groupForm.isEnabled = true
                it.confirmButton.setActionEnabled(true)
                it.confirmButton.stopLoading()
            }
        }
    }
}
