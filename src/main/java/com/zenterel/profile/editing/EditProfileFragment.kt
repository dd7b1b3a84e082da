/*
 * Runs the screen that edits a user's profile: it inflates the form, connects its fields to
 * EditProfileViewModel through click listeners, text validators and LiveData observers, and sends
 * picker results back into the view model. The view binding exists only between onCreateView and
 * onDestroyView, and every helper here dereferences it with !!, so each must be called while the
 * view is alive. onViewCreated locks the course and study level fields and disables the form, and
 * the registered observers and listeners change those states as data arrives. Each onResume
 * reloads the profile using the app's version name. Picked school country and study level come
 * back as fragment results handled by SchoolCountryResultListener and StudyLevelResultListener.
 */
package com.zenterel.profile.editing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.click.ObserverAdapter
import app.profile.editing.CoursesObserver
import app.profile.editing.EditProfileClickListener
import app.profile.editing.EditProfileStateObserver
import app.profile.editing.EditProfileViewModel
import app.profile.editing.SchoolObserver
import app.savedjob.ui.ValidatingTextWatcher
import app.savedjob.ui.YearPickerViewModel
import text.format.MessageNode
import app.ui.CustomSnackBar
import app.util.AppHelpers
import util.resolveColor as getColorOrThemeResource
import app.util2.resolveLocalizedString
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ProfileFormBinding
import androidx.fragment.app.setFragmentResultListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : Fragment() {

    companion object {}

    /**
     * Set in onCreateView and cleared in onDestroyView; any binding!! outside that window throws a
     * NullPointerException.
     */
    @JvmField var binding: ProfileFormBinding? = null

    /**
     * Created once per fragment instance, so the same listener object is registered again each
     * time a new view is built.
     */
    private val schoolCountryResultListener: Lazy<SchoolCountryResultListener> =
        lazy { SchoolCountryResultListener(this) }

    private val studyLevelResultListener: Lazy<StudyLevelResultListener> =
        lazy { StudyLevelResultListener(this) }

    /**
     * Koin scopes this view model to the fragment, while courseViewModelLazy below is shared
     * through the activity with other fragments.
     */
    private val viewModelLazy = viewModel<EditProfileViewModel>()
    val viewModel: EditProfileViewModel
        get() = viewModelLazy.value

    private val courseViewModelLazy = sharedViewModel<YearPickerViewModel>()

    /**
     * Build this only while the view exists. Lazy caches the snackbar for the current view,
     * tied to the container and button of the binding present at the first call.
     */
    private var successSnackbar = newSuccessSnackbar()

    /**
     * Returns an unevaluated Lazy, so the field initializer can run at construction while binding
     * is still null; the binding is read only on the first getSuccessSnackbar call.
     */
    private fun newSuccessSnackbar() = lazy {
        val binding = binding!!
        CustomSnackBar(
            binding.fgEditProfileContainer,
            this.requireContext().getString(R.string.edit_profile_success_message),
            3000,
            binding.fgEditProfileBtConfirm,
            0,
            R.drawable.ic_green_check_filled
        )
    }

    /**
     * The first call after each new view builds the snackbar, and that call throws if no view
     * exists.
     */
    fun getSuccessSnackbar(): CustomSnackBar? {
        return successSnackbar.value
    }

    /**
     * The flag is inverted: true disables the school, graduation, first name and last name fields
     * and the school layout, and false enables them; the country, study level and course fields
     * are left alone.
     */
    fun setFormEnabled(state: Boolean) {
        binding!!.apply {
            fgEditProfileEtSchool.isEnabled = !state
            fgEditProfileEtGraduation.isEnabled = !state
            fgEditProfileEtFirstname.isEnabled = !state
            fgEditProfileEtLastname.isEnabled = !state
            fgEditProfileTilSchool.isEnabled = !state
        }
    }

    /**
     * Greys out the study level box and disables the field, and removing the click listener makes
     * taps on it do nothing.
     */
    fun lockStudyLevel() {
        with(binding!!) {
            val backgroundColor = root.context.getColorOrThemeResource(R.attr.stateColorInactive)
            fgEditProfileTilStudyLevel.boxBackgroundColor = backgroundColor
            fgEditProfileTilStudyLevel.endIconMode = TextInputLayout.END_ICON_NONE
            fgEditProfileEtStudyLevel.isEnabled = false
            fgEditProfileEtStudyLevel.setOnClickListener(null)
        }
    }

    fun unlockStudyLevel() {
        with(binding!!) {
            val backgroundColor = root.context.getColorOrThemeResource(com.google.android.material.R.attr.colorSurface)
            fgEditProfileTilStudyLevel.boxBackgroundColor = backgroundColor
            fgEditProfileTilStudyLevel.endIconMode = TextInputLayout.END_ICON_NONE
            fgEditProfileEtStudyLevel.isEnabled = true
            // unlockStudyLevel is the only place that puts a click listener back on this field
            // once lockStudyLevel has removed it.
            fgEditProfileEtStudyLevel.setOnClickListener(ClickListener(this@EditProfileFragment, 8))
        }
    }

    fun setErrorVisible(state: Boolean) {
        // GONE removes the error text from the layout, so the space it used is freed rather than
        // left blank.
        binding!!.fgEditProfileTvError.visibility = if (state) View.VISIBLE else View.GONE
    }

    /** The toolbar's Done (AppHelpers.setupDoneMenu) saves as the Save button does, once the form can be saved. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null or false canSubmitSource falls through to the default handling, just like any
        // other menu item.
        if (item.itemId != R.id.action_done || viewModel.canSubmitSource.value != true) return super.onOptionsItemSelected(item)
        EditProfileClickListener(this, 1).onClick(binding!!.fgEditProfileBtConfirm)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileFormBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        // Swapping in a new Lazy drops the snackbar built for the old view, so the next view gets
        // one tied to its own container and button.
        successSnackbar = newSuccessSnackbar()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val packageInfo = requireActivity().packageManager.getPackageInfo(
            requireActivity().packageName, 0
        )
        // Because this runs on every resume and not only on the first, the profile is fetched
        // again each time the screen comes back to the foreground.
        viewModel.getProfile(packageInfo.versionName)
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppHelpers.setupBackActionBar(this)
        AppHelpers.setupDoneMenu(this)

        binding!!.apply {
            fgEditProfileContainer.setOnClickListener(RouterClickListener(this@EditProfileFragment, 7))

            // The course field starts locked
            fgEditProfileTilCourse.boxBackgroundColor =
                root.context.getColorOrThemeResource(R.attr.stateColorInactive)
            fgEditProfileTilStudyLevel.endIconMode = TextInputLayout.END_ICON_NONE
            fgEditProfileEtCourse.isEnabled = false
            fgEditProfileEtCourse.setOnClickListener(null)

            lockStudyLevel()
            setFormEnabled(true) // and the form, until the profile has come

            fgEditProfileEtSchool.setOnClickListener(MultiActionClickListener(this, this@EditProfileFragment, 5))
            fgEditProfileEtSchool.addTextChangedListener(
                ValidatingTextWatcher(fgEditProfileEtSchool, fgEditProfileTilSchool)
            )

            fgEditProfileEtGraduation.setOnClickListener(MultiEventClickListener(this, this@EditProfileFragment, 6))
            fgEditProfileEtGraduation.addTextChangedListener(
                ValidatingTextWatcher(fgEditProfileEtGraduation, fgEditProfileTilGraduation)
            )

            // The Done menu item goes through this same listener class and argument, so both ways
            // of saving share one handler.
            fgEditProfileBtConfirm.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 1))

            fgEditProfileTilLastname.setEndIconOnClickListener(ClickHandler(this, this@EditProfileFragment, 7))

            fgEditProfileTilFirstname.setEndIconOnClickListener(SwitchClickListener(this, this@EditProfileFragment, 4))

            fgEditProfileEtStudyLevel.apply {
                addTextChangedListener(ValidatingTextWatcher(this, fgEditProfileTilStudyLevel))
            }

            fgEditProfileEtCountry.apply {
                addTextChangedListener(ValidatingTextWatcher(this, fgEditProfileTilCountry))
            }

            fgEditProfileEtCourse.addTextChangedListener(ValidatingTextWatcher(fgEditProfileEtCourse, fgEditProfileTilCourse))

            // Every observer is tied to viewLifecycleOwner, so it is removed with the view and
            // added again on the next onViewCreated, which means there are no duplicate callbacks.
            viewModel.userInfoResultSource.observe(viewLifecycleOwner, DispatchObserver(this@EditProfileFragment, 10))

            viewModel.courses.observe(viewLifecycleOwner, CoursesObserver(this@EditProfileFragment))

            viewModel.countryCode.observe(viewLifecycleOwner, EditProfileFieldObserver(this@EditProfileFragment, this, 0))

            viewModel.studyLevel.observe(viewLifecycleOwner, FragmentObserver(this, 11))

            viewModel.selectedSchoolSource.observe(viewLifecycleOwner, SchoolObserver(this@EditProfileFragment, this))

            viewModel.studyYearSource.observe(viewLifecycleOwner, HomeFragmentObserver(this@EditProfileFragment, this, 1))

            viewModel.firstNameValidSource.observe(viewLifecycleOwner, ObserverAdapter(this, 7))

            viewModel.lastNameValidSource.observe(viewLifecycleOwner, DispatchingObserver2(this, 10))

            viewModel.firstNameSource.observe(viewLifecycleOwner, ProfileFieldObserver(this, this@EditProfileFragment, 0))

            viewModel.lastNameSource.observe(viewLifecycleOwner, EditProfileFieldObserver(this, this@EditProfileFragment))

            viewModel.canSubmitSource.observe(viewLifecycleOwner, DispatchingObserver(this@EditProfileFragment, 11))

            viewModel.saveResultSource.observe(viewLifecycleOwner, EditProfileStateObserver(this, this@EditProfileFragment))

            courseViewModelLazy.value.selectedYearHolder.observe(viewLifecycleOwner, ObserverAdapter(this@EditProfileFragment, 8))

            // This registers on the activity's fragment manager, so the result key must be set on
            // that manager; registering again for the same key replaces the earlier listener.
            requireActivity().supportFragmentManager.setFragmentResultListener(
                "requestCourses",
                viewLifecycleOwner,
                ListenerAdapter(this@EditProfileFragment)
            )

            requireActivity().supportFragmentManager.setFragmentResultListener(
                "requestCourse",
                viewLifecycleOwner,
                CallbackAdapter(this@EditProfileFragment, 9)
            )

            // The androidx extension registers on the parent fragment manager with the fragment as
            // lifecycle owner, so results arrive only while the fragment is at least started, even
            // between views.
            this@EditProfileFragment.setFragmentResultListener(
                "requestSchoolCountry",
                schoolCountryResultListener.value
            )

            this@EditProfileFragment.setFragmentResultListener(
                "requestStudyLevel",
                studyLevelResultListener.value
            )

            // Tied to the view lifecycle, so this callback is removed with the view; while it is
            // active, back navigates up instead of using the default back behaviour.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                findNavController().navigateUp()
            }

            val title = requireContext().resolveLocalizedString(
                MessageNode.StringNode(R.string.edit_profile_view_title, null)
            )
            // If the string cannot be resolved, the title becomes empty instead of null.
            AppHelpers.setActionBarTitle(this@EditProfileFragment, title ?: "")

            fgEditProfileEtCountry.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 0))
        }
    }
}
