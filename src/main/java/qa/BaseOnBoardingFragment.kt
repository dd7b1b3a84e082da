/*
 * Renders the onboarding profile recap: subclasses draw four sections, and this base wires them to
 * the view model and turns each section's state into row data. On every state emission all four
 * render methods run again, in a fixed order, even if only one section changed. The item helpers
 * resolve labels with requireContext, so they need the fragment attached.
 */
package qa

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.profile.professionalExperiences
import app.ui.toCityString
import app.ui.toDisplayString
import com.zenterel.uicommon.customview.RecapInfoListItemView
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.format.MessageNode
import ui.ExperienceView
import utils.resolveString
import y8.OnBoardingProfileState
import java.util.Locale

/**
 * The onboarding recap's base: its view model, whose profile it renders section by section each time it loads, and
 * the rows each section's card lists.
 */
abstract class BaseOnBoardingFragment : Fragment() {

    val viewModel: OnBoardingProfileViewModel by viewModel()

    abstract fun renderExperiences(experiences: OnBoardingProfileState.Experiences)

    abstract fun renderJobCriteria(jobCriteria: OnBoardingProfileState.JobCriteria)

    abstract fun renderLanguages(languages: OnBoardingProfileState.Languages)

    abstract fun renderResume(resume: OnBoardingProfileState.Resume)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, the observer stops once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderExperiences(state.experiences)
            renderJobCriteria(state.jobCriteria)
            renderLanguages(state.languages)
            renderResume(state.resume)
        }
    }

    private fun text(id: Int) = resolveString(requireContext(), MessageNode.StringNode(id, null))

    /**
     * Only professional experiences are kept; a missing contract type, end time, location or logo
     * becomes an empty string.
     */
    fun experienceItems(experiences: OnBoardingProfileState.Experiences) =
        experiences.items.professionalExperiences().map {
            ExperienceView.ViewData(it.title, it.organization.name, it.contractType?.name ?: "",
                it.startTime, it.endTime ?: "", it.location?.toCityString() ?: "", it.organization.logoUrl ?: "")
        }

    /**
     * Empty with no criteria, otherwise three rows; two contract types Internship and
     * Apprenticeship show as "Internship | Apprenticeship".
     */
    fun jobCriteriaItems(jobCriteria: OnBoardingProfileState.JobCriteria) = jobCriteria.criteria?.let { criteria ->
        listOf(
            RecapInfoListItemView.ViewData(text(R.string.update_search_criteria_card_contract_subtitle),
                criteria.contractTypes.joinToString(SEPARATOR) { it.name }),
            RecapInfoListItemView.ViewData(text(R.string.update_search_criteria_card_category_subtitle),
                criteria.torvaVo.joinToString(SEPARATOR) { it.name.orEmpty() }),
            RecapInfoListItemView.ViewData(text(R.string.update_search_criteria_card_location_subtitle),
                criteria.locations.joinToString(SEPARATOR) { it.toDisplayString() }),
        )
    }.orEmpty()

    fun languageItems(languages: OnBoardingProfileState.Languages) = languages.items.map {
        // Code "fr" shows as "French" on an English device, first letter capitalised.
        RecapInfoListItemView.ViewData(Locale(it.code).displayLanguage.replaceFirstChar { c -> c.titlecase(Locale.getDefault()) },
            text(LEVELS[it.level.toString()] ?: R.string.language_level_native_or_bilingual))
    }

    /** The stored CV's row: its file name, the end of its URL. */
    fun resumeItems(path: String) =
        listOf(RecapInfoListItemView.ViewData(text(R.string.resume_preview_view_title), path.substringAfterLast('/')))

    private companion object {
        const val SEPARATOR = " | "
        // Looked up by the level's toString, so any level not among these five shows as native or
        // bilingual.
        val LEVELS = mapOf(
            "NATIVE" to R.string.language_level_native_or_bilingual,
            "ELEMENTARY" to R.string.language_level_elementary,
            "FULL_PROFESSIONAL" to R.string.language_level_full_pofessional,
            "LIMITED" to R.string.language_level_limited_working,
            "PROFESSIONAL" to R.string.language_level_professional_working,
        )
    }
}
