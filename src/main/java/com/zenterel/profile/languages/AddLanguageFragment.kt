/*
 * Runs the screen for adding or editing one language and its level in a profile. The navigation
 * arguments go to the fragment-scoped view model, which decides whether this is an edit. The
 * chosen language arrives as a fragment result and the chosen level through an activity-shared
 * view model, and both are forwarded to the fragment's view model. Submit and delete go to the
 * view model, and its UI state drives the progress dialog, errors and the navigation after
 * completion. The shared level is cleared when work finishes and when the view is destroyed.
 */
package com.zenterel.profile.languages

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import backstack.BackStackDestinations
import backstack.backStackName
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentAddLanguageBinding
import app.profile.language.AddLanguageFragmentArgs
import app.profile.language.AddLanguageFragmentDirections
import language.BackStackCallback
import app.profile.language.LanguageListViewModel
import app.profile.language.LanguageAdapter
import app.profile.language.LanguagePickerSheet
import app.profile.language.NavigateToJobAlertAction
import app.profile.language.LanguageLevelViewModel as LanguageViewModel
import androidx.navigation.NavArgsLazy as ArgumentsLazy
import androidx.navigation.fragment.findNavController
import profile.ProfileHelpers
import progress.ProgressDialog
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import extensions.inflateDoneMenu
import extensions.navController
import extensions.setActionBarTitle
import ui.setupAddActionBar
import extensions.setupBackActionBar
import app.savedjob.ui.ValidatingTextWatcher
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddLanguageFragment : Fragment() {
    private lateinit var progressDialog: ProgressDialog

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    private var binding: FragmentAddLanguageBinding? = null
    private val viewModel: LanguageListViewModel get() = viewModelLazy.value
    /**
     * Created on first access to viewModel, without synchronization, and scoped to this fragment,
     * which serves as both the store owner and the state registry.
     */
    private val viewModelLazy: Lazy<LanguageListViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(owner = {
            val stateRegistry = this as? StateRegistryOwner
            ViewModelOwner(this, stateRegistry)
        })
    }
    // Shared with the hosting activity
    private val profileViewModelLazy: Lazy<LanguageViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first use through requireActivity, so it must only be touched while the
        // fragment is attached.
        getSharedViewModel(owner = {
            val storeOwner: ViewModelStoreOwner = requireActivity()
            val stateRegistry = requireActivity()
            ViewModelOwner(storeOwner, stateRegistry)
        })
    }
    /**
     * Arguments are parsed on the first navArgs.value; a fragment created without arguments throws
     * at that point.
     */
    private val navArgs = ArgumentsLazy(AddLanguageFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Assigned in onViewCreated from the view model's initEditMode; it controls the Done menu and
     * where completion navigates.
     */
    private var isEditMode = false

    /**
     * Makes the error label visible; nothing in this fragment hides it again.
     */
    private fun showError(msg: String) {
        binding!!.fgAddLanguageError.text = msg
        binding!!.fgAddLanguageError.visibility = View.VISIBLE
    }

    private fun navigateToHome() {
        // The home destination comes from a deep-link string resource parsed as a URI.
        navController()
            .navigate(Uri.parse(getString(R.string.deeplink_to_home)))
    }

    // Walks the back stack from the top and reacts to the first known destination
    private fun navigateBack() {
        val backStackCallback = BackStackCallback(this)
        val fragmentManager = parentFragmentManager
        var handled = false
        // Scans from the top entry (count - 1) down to 0; with an empty back stack the loop never
        // runs and handled stays false.
        for (index in fragmentManager.backStackEntryCount - 1 downTo 0) {
            val name = backStackName(index)
            // The key is the name's tail from its last "-" onward, dash included: "a-b-home"
            // yields "-home". A null name yields "".
            val destination = if (name != null) name.substring(name.lastIndexOf("-") until name.length) else ""
            handled = when (destination) {
                BackStackDestinations.HOME_DESTINATION -> {
                    navigateToHome()
                    true
                }
                BackStackDestinations.JOB_ALERT_DESTINATION -> {
                    NavigateToJobAlertAction(this).invoke()
                    true
                }
                // A skipped entry, like an unknown one, leaves handled false, so the scan moves on
                // to the next lower entry.
                BackStackDestinations.SKIPPED_DESTINATION -> false
                BackStackDestinations.CALLBACK_DESTINATION -> {
                    backStackCallback.invoke()
                    true
                }
                else -> false
            }
            if (handled) break
        }
        // Fallback when no entry matched: a shortlistable profile goes home with the
        // {became_shortlistable} placeholder replaced case-sensitively by "true"; any other
        // profile goes to plain home.
        if (!handled) {
            if (ProfileHelpers.isShortlistable(viewModel.profileData.value)) {
                val context = requireContext()
                val string = context.resources.getString(R.string.deeplink_to_home_with_shortlistable)
                navController().navigate(Uri.parse(string.replace("{became_shortlistable}", "true", false)))
            } else {
                navigateToHome()
            }
        }
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on each view recreation.
        viewModel.trackCurrentScreen("add_new_language")
        setHasOptionsMenu(true)
        // Created once here and attached to the current container in every onViewCreated, so it
        // outlives individual views.
        progressDialog = ProgressDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the fragment framework adds the returned root itself.
        val b = FragmentAddLanguageBinding.inflate(inflater, null, false)
        binding = b
        return b.root
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The Done action exists only in edit mode; selecting it submits just like the next-step
        // button.
        if (isEditMode)
            inflateDoneMenu(menu, menuInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackActionBar()

        // Tied to the view lifecycle. Without profile data the custom back-stack walk runs;
        // otherwise it simply pops the nav back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!ProfileHelpers.hasProfileData(viewModel.profileData.value))
                navigateBack()
            else
                findNavController()
                    .popBackStack()
        }

        // region result
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestLanguage",
            viewLifecycleOwner
        ) { _, result ->
            viewModel.onLanguageResult(result)
        }
        // endregion

        // region binding
        progressDialog.attachTo(binding!!.fgAddLanguageContainer)
        with(binding!!) {
            fgAddLanguageEtLanguage.setOnClickListener {
                // The sheet is shown on the activity's fragment manager, the same one the
                // "requestLanguage" result listener above is registered on.
                LanguagePickerSheet().show(requireActivity().supportFragmentManager, "BottomSheetLanguageFragment")
            }
            fgAddLanguageTilLanguage.run {
                // The watcher receives both the field and the enclosing layout that is the run
                // receiver.
                fgAddLanguageEtLanguage.addTextChangedListener(ValidatingTextWatcher(fgAddLanguageEtLanguage, this))
            }
            fgAddLanguageEtLevel.setOnClickListener {
                // Passes the current level's name, or null when none is selected, to the level
                // picker.
                findNavController().navigate(AddLanguageFragmentDirections.ActionAddLanguageFragmentToBottomSheetLevelPicker(viewModel.selectedLevel.value?.name))
            }
            fgAddLanguageTilLevel.run {
                fgAddLanguageEtLevel.addTextChangedListener(ValidatingTextWatcher(fgAddLanguageEtLevel, this))
            }
            fgAddLanguageBtnNextStep.setOnClickListener {
                viewModel.submitLanguage()
            }
            fgAddLanguageBtnDelete.setOnClickListener {
                viewModel.deleteLanguage()
            }
        }
        // endregion

        // region navArgs
        val currentBinding = binding!!
        navArgs.value.run {
            // The view model receives the edit language and level from the arguments and returns
            // whether this is an edit; the branch below adapts the title, button text and delete
            // button to that answer.
            val updateMode = viewModel.initEditMode(editLanguage, editLevel)

            isEditMode = updateMode

            if (updateMode) {
                setActionBarTitle(getString(R.string.edit_language_view_title))
                currentBinding.fgAddLanguageBtnNextStep.text = getString(R.string.edit_button_title)
                currentBinding.fgAddLanguageTitle.visibility = View.GONE
                currentBinding.fgAddLanguageBtnDelete.visibility = View.VISIBLE
            } else {
                setupAddActionBar()
                currentBinding.fgAddLanguageTitle.visibility = View.VISIBLE
                currentBinding.fgAddLanguageBtnDelete.visibility = View.GONE
            }
        }
        // endregion

        // region observers
        with(viewModel) {
            // A selected language shows its value with the indicator drawable; null clears the
            // text and shows the arrow.
            selectedLanguage.observe(viewLifecycleOwner) { selectedValue ->
                with(binding!!) {
                    fgAddLanguageEtLanguage.setText(selectedValue?.value)
                    fgAddLanguageEtLanguage.setRightCompoundDrawable(
                        if (selectedValue != null)
                            R.drawable.ic_add_achivement_title_indicator
                        else
                            R.drawable.icn_arrow_bloc_introduction
                    )
                }
            }

            selectedLevel.observe(viewLifecycleOwner) { selectedValue ->
                with(binding!!) {
                    // The level text is the string resource that LanguageAdapter.levelTitle maps
                    // the level to.
                    fgAddLanguageEtLevel.setText(selectedValue?.let { getString(LanguageAdapter.levelTitle(it)) })
                    fgAddLanguageEtLevel.setRightCompoundDrawable(
                        if (selectedValue != null)
                            R.drawable.ic_add_achivement_title_indicator
                        else
                            R.drawable.icn_arrow_bloc_introduction
                    )
                }
            }

            // Submit and delete stay disabled until profileSource holds a non-null value.
            profileSource.observe(viewLifecycleOwner) { profileData ->
                binding!!.fgAddLanguageBtnNextStep.isEnabled = profileData != null
                binding!!.fgAddLanguageBtnDelete.isEnabled = profileData != null
            }

            // isProcessing toggles the dialog, and a non-null errorMessage is a string resource id
            // shown through showError.
            uiStateSource.observe(viewLifecycleOwner) { state ->
                if (state.isProcessing) progressDialog.show()
                else progressDialog.dismiss()

                state.errorMessage?.let { showError(getString(it)) }

                if (state.isDone) {
                    // The level picked here is no other language's: the next editor opens at its own.
                    profileViewModelLazy.value.levelLiveData.value = null
                    // Edit mode leaves through the dispatcher, so the back callback registered
                    // above decides the destination; add mode goes home directly.
                    if (isEditMode)
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    else
                        navigateToHome()
                }
            }
        }

        with(profileViewModelLazy.value) {
            // The Lazy yields the shared LiveData, and each emission, including the null written
            // when work is done, is forwarded to selectLevel.
            lazyLevelLiveData.value.observe(viewLifecycleOwner) { selectedValue ->
                viewModel.selectLevel(selectedValue)
            }
        }
        // endregion
    }

    override fun onDestroyView() {
        // The level picked here is no other language's, saved or not: the next editor opens at its own.
        profileViewModelLazy.value.levelLiveData.value = null
        // Dropped before super so that nothing keeps the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        with(item) {
            when (itemId) {
                // Performs the same submit as the next-step button and reports the item as
                // handled; other items go to super.
                R.id.action_done -> {
                    viewModel.submitLanguage()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }
    // endregion
}
