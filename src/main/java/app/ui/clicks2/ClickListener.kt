/*
 * Dispatches one view click to a behaviour chosen by the integer `kind`, casting the stored target
 * to the type that branch expects. The branches clear text inputs, toggle a switch or a text
 * view's expansion, launch view-model coroutines, navigate, post fragment results, or forward to
 * static handlers on `io.didomi.sdk` classes. The pairing of `kind` and target is fixed when the
 * listener is created, and a mismatch only surfaces as a `ClassCastException` at click time. Any
 * kind without its own branch, such as 2 or 16, falls to the final case and is cast to `td_2`.
 */
package app.ui.clicks2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.analytics.TrackEvent
import app.analytics3.OnboardingEvent
import app.click.ApplyJobSuspendLambda
import app.databinding.CompanySearchBinding
import of.ScrollableFormBinding
import of.SwitchCardBinding
import app.jobsearch.view.JobSearchItemListener
import logging.Logger
import app.login.school.SkipSchoolSelection
import app.profile.editing.EditProfileFragmentDirections
import app.rank.ui.MailFeedbackDialog
import app.school.dialog.SchoolDialogFragment
import app.ui.savedjobs.SavedJobsFragment
import extensions.hideKeyboard
import extensions.navController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment
import com.zenterel.zenterel.R
import com.zenterel.login.mail_validation.MailValidationFragment
import com.zenterel.login.signin.SignInFragment
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment
import com.zenterel.login.signup.school.SchoolChoiceFragment
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import com.zenterel.profile.editing.EditProfileFragment
import com.zenterel.profile.userpicture.BottomSheetUserPictureFragment
import com.zenterel.search.filter.FilterFragment
import com.zenterel.search.filter.languages.LanguageFilterFragment
import com.zenterel.search.filter.position_categories.TorvaVoFilterFragment
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog
import com.zenterel.uicommon.FixedKeyboardEditText
import io.didomi.sdk.c_2
import io.didomi.sdk.dg_2
import io.didomi.sdk.k1_2
import io.didomi.sdk.mg_2
import io.didomi.sdk.q8_2
import io.didomi.sdk.ta_2
import io.didomi.sdk.td_2
import languagefilter.FinishInteractionsCoroutine
import torvavo.OnFinishInteractionsCoroutine
import signin.ui.CheckEmailCoroutine

// Runs the click action selected by kind on the given target.
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view can be null and is used only by the `io.didomi.sdk` forwarding branches;
     * every other branch acts on `target` alone.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Kinds 1 and 9 behave identically on a `CompanySearchBinding`.
            1 -> {
                val binding = target as CompanySearchBinding
                // The safe call means nothing happens when the field has no editable text.
                binding.clearInputEdittext.text?.clear()
            }
            // The event and the tracking call are sent before the email app is opened, so both are
            // recorded even when no email app exists.
            3 -> {
                val fragment = target as MailValidationFragment
                val viewModel = fragment.viewModel
                viewModel.events.send(OnboardingEvent.EmailAppOpened)
                viewModel.tracker.track(TrackEvent("mobile_email_open", "email_validation_needed"))
                // `ACTION_MAIN` with `CATEGORY_APP_EMAIL` targets the device's email app.
                // `FLAG_ACTIVITY_NEW_TASK` opens it in its own task rather than on top of this
                // screen.
                val intent = with(Intent(Intent.ACTION_MAIN)) {
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e)
                    val message = fragment.getString(R.string.technical_error_message)
                    fragment.showError(message)
                }
            }
            4 -> {
                val fragment = target as SignInFragment
                val viewModel = fragment.viewModel
                viewModel.launch(errorHandler = viewModel.errorHandler, block = CheckEmailCoroutine(viewModel, null))
            }
            5 -> {
                val fragment = target as SignUpCredentialsFragment
                fragment.hideKeyboard()
            }
            6 -> {
                val fragment = target as SchoolChoiceFragment
                // The skip is reported to the view model before moving on, so its state already
                // reflects the skip when the next step runs.
                fragment.viewModel.onAction(SkipSchoolSelection)
                fragment.goToNextStep()
            }
            7 -> {
                val fragment = target as JobAlertShortlistSubscriptionFragment
                fragment.viewModel.subscribe()
            }
            8 -> {
                val fragment = target as EditProfileFragment
                val navController = fragment.navController()
                // A missing study level becomes an empty string, and any value is lowercased; for
                // example "Master" becomes "master". `schoolUuid` stays null when no school is
                // selected.
                val studyLevel = (fragment.viewModel.studyLevel.value ?: "").lowercase()
                val schoolUuid = fragment.viewModel.selectedSchool.value?.uuid
                navController.navigate(EditProfileFragmentDirections.ActionEditProfileToStudyLevel(studyLevel, schoolUuid))
            }
            9 -> {
                val binding = target as CompanySearchBinding
                binding.clearInputEdittext.text?.clear()
            }
            10 -> {
                val fragment = target as BottomSheetUserPictureFragment
                // The result is posted on the activity's fragment manager under
                // "requestProfilePicture", so only a listener registered there for that key
                // receives the "DELETE" action. The sheet is dismissed afterwards.
                fragment.requireActivity().supportFragmentManager
                    .setFragmentResult("requestProfilePicture", bundleOf("profilePictureActionResult" to "DELETE"))
                fragment.dismiss()
            }
            11 -> {
                val searchFeedItemAction = target as JobSearchItemListener
                searchFeedItemAction.onShareJob()
            }
            12 -> {
                val fragment = target as FilterFragment
                fragment.viewModel.applyFilters()
            }
            13 -> {
                val binding = target as SwitchCardBinding
                // Each click on the card flips the switch, so the whole card acts as the toggle.
                val switchView = binding.switchView as SwitchMaterial
                switchView.isChecked = !switchView.isChecked
            }
            14 -> {
                val fragment = target as LanguageFilterFragment
                val viewModel = fragment.viewModel
                // With no selected languages, no coroutine is launched, but the reload result is
                // still posted and the screen still closes.
                val languages = viewModel.selectedLanguages.value
                if (languages != null) {
                    viewModel.launch(
                        errorHandler = viewModel.errorHandler,
                        block = FinishInteractionsCoroutine(viewModel, languages, null)
                    )
                }
                // The fragment-ktx `setFragmentResult` extension posts to the parent fragment
                // manager; the boolean tells the listener on that request key to reload job ads.
                fragment.setFragmentResult(
                    "com.zenterel.search.filter.FilterFragment::requestReloadJobAds",
                    bundleOf("com.zenterel.search.filter.FilterFragment::resultReloadJobAds" to true)
                )
                fragment.findNavController().popBackStack()
            }
            15 -> {
                val fragment = target as TorvaVoFilterFragment
                val viewModel = fragment.viewModel
                // Unlike kind 14, this launches its coroutine unconditionally before posting the
                // same reload result and popping back.
                viewModel.launch(errorHandler = viewModel.errorHandler, block = OnFinishInteractionsCoroutine(viewModel, null))
                fragment.setFragmentResult(
                    "com.zenterel.search.filter.FilterFragment::requestReloadJobAds",
                    bundleOf("com.zenterel.search.filter.FilterFragment::resultReloadJobAds" to true)
                )
                fragment.findNavController().popBackStack()
            }
            17 -> {
                val dialog = target as SimpleCourseDialog
                // The non-null assertion throws if the dialog's binding has already been cleared,
                // for example after its view was destroyed.
                val binding = dialog.binding!!
                binding.clearInputEdittext.text?.clear()
            }
            18 -> {
                // The edit text must be a `FixedKeyboardEditText` for the cast to succeed; its
                // text, if any, is cleared.
                val binding = target as ScrollableFormBinding
                (binding.editText as FixedKeyboardEditText).text?.clear()
            }
            19 -> {
                val fragment = target as SchoolDialogFragment
                // The keyboard is hidden before dismissing, while the dialog's window still
                // exists.
                fragment.hideKeyboard()
                fragment.dismiss()
            }
            20 -> {
                val textView = target as TextView
                // Toggles between collapsed and expanded: an ellipsized view is expanded to show
                // every line, and any other state collapses it to two lines ending in an ellipsis.
                if (textView.ellipsize == TextUtils.TruncateAt.END) {
                    textView.ellipsize = null
                    textView.maxLines = Int.MAX_VALUE
                } else {
                    textView.maxLines = 2
                    textView.ellipsize = TextUtils.TruncateAt.END
                }
            }
            21 -> {
                val fragment = target as SavedJobsFragment
                fragment.listener.onClose()
            }
            // Kinds 22 to 27, and every unmatched kind, pass the cast target and the clicked view
            // to a static method of that `io.didomi.sdk` class.
            22 -> c_2.N(target as c_2, view)
            23 -> dg_2.O(target as dg_2, view)
            24 -> k1_2.O(target as k1_2, view)
            25 -> mg_2.P(target as mg_2, view)
            26 -> q8_2.N(target as q8_2, view)
            27 -> ta_2.O(target as ta_2, view)
            else -> td_2.A(target as td_2, view)
        }
    }
}
