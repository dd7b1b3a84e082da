/*
 * Shows the onboarding profile screen as four recap sections: experiences, job criteria, languages
 * and resume. Each section switches between an "add" card and an "edit" card that holds a
 * RecapInfoView, depending on whether its state carries usable data. onCreateView records a
 * tracking origin from the back stack and creates the view binding. onViewCreated then wires the
 * back callback, the confirm button and observers of the view model's two navigation streams, and
 * onResume clears the navigating flag and asks the view model to refresh. All of these share the
 * nullable binding, and navigation goes through the NavController, either by deep link or by
 * generated directions.
 */
package com.zenterel.profile.onboarding

import a9.ResumeValidator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.RecapInfoView
import app.savedjob.ui.NoOpBackCallback as BackPressedCallback
import gb.EditExperiencesListener
import gb.EditJobCriteriaListener
import gb.EditLanguagesListener
import gb.EditResumeListener
import gb.OnBoardingClickListener
import gb.OnBoardingDirections
import gb.OnBoardingObserver
import gb.ResumeClickListener
import i9.OnBoardingTracking
import androidx.navigation.fragment.NavHostFragment as Navigation
import text.format.MessageNode
import utils.resolveString
import qa.BaseOnBoardingFragment
import x4.JobCriteriaValidator
import com.zenterel.zenterel.databinding.FragmentOnBoardingProfileBinding as OnBoardingProfileBinding
import y8.OnBoardingProfileState

class OnBoardingProfileFragment : BaseOnBoardingFragment() {

    /**
     * Nullable so the view hierarchy can be released while the fragment instance itself outlives
     * its view, for example in the back stack.
     */
    private var binding: OnBoardingProfileBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is destroyed, so render calls after this point would fail
        // on `binding!!`.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the clear from onDestroyView, since onDestroyView has already set the binding to
        // null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before refresh each time the fragment returns to the foreground, so it
        // never stays set from an earlier visit.
        viewModel.isNavigating = false
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed,
        // so re-creating the view does not stack duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback())
        // The same observer class serves both streams, and only its integer argument differs
        // between them.
        viewModel.navigateHome.observe(viewLifecycleOwner, OnBoardingObserver(this, 0))
        viewModel.navigateNext.observe(viewLifecycleOwner, OnBoardingObserver(this, 1))
        // The binding is non-null here because onCreateView set it just before this call.
        binding!!.apply {
            fgOnBoardingProfileBtnConfirm.setOnClickListener(
                    OnBoardingClickListener(this@OnBoardingProfileFragment, 0))
        }
    }

    override fun renderExperiences(experiences: OnBoardingProfileState.Experiences) {
        // With at least one experience, the add card is hidden and the edit card shows a recap
        // built from the items, whose edit listener receives this same state object; an empty list
        // shows the add card instead.
        if (experiences.items.isNotEmpty()) {
            binding!!.apply {
                fgProfileCvAddExperiences.visibility = View.GONE
                fgProfileCvEditExperiences.visibility = View.VISIBLE
                fgProfileRivExperiences.setupView(
                    RecapInfoView.RecapInfoItem.ExperienceItem(
                        resolveString(requireContext(), MessageNode.StringNode(R.string.experiences_field_title, null)),
                        experienceItems(experiences),
                        EditExperiencesListener(this@OnBoardingProfileFragment, experiences)
                    )
                )
            }
        } else {
            binding!!.apply {
                fgProfileCvEditExperiences.visibility = View.GONE
                fgProfileCvAddExperiences.visibility = View.VISIBLE
                // The add text view is made visible along with its card, then given the click
                // listener carrying this section's tag.
                fgProfileTrvAddExperiences.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(OnBoardingClickListener(this@OnBoardingProfileFragment, 1))
                }
            }
        }
    }

    override fun renderJobCriteria(jobCriteria: OnBoardingProfileState.JobCriteria) {
        val criteria = jobCriteria.criteria
        // Both a null criteria object and one rejected by JobCriteriaValidator fall through to the
        // add card.
        if (criteria != null && JobCriteriaValidator.isValid(criteria)) {
            binding!!.apply {
                fgProfileCvAddJobCriteria.visibility = View.GONE
                fgProfileCvEditJobCriteria.visibility = View.VISIBLE
                fgProfileRivJobCrtiteria.setupView(
                    RecapInfoView.RecapInfoItem.ListInfoItem(
                        resolveString(requireContext(), MessageNode.StringNode(R.string.job_criteria_field_title, null)),
                        jobCriteriaItems(jobCriteria),
                        EditJobCriteriaListener(this@OnBoardingProfileFragment)
                    )
                )
            }
        } else {
            binding!!.apply {
                fgProfileCvEditJobCriteria.visibility = View.GONE
                fgProfileCvAddJobCriteria.visibility = View.VISIBLE
                fgProfileTrvAddJobCriteria.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(OnBoardingClickListener(this@OnBoardingProfileFragment, 3))
                }
            }
        }
    }

    override fun renderLanguages(languages: OnBoardingProfileState.Languages) {
        // Same add/edit toggle as renderExperiences, but here the add text view's visibility is
        // left untouched and only its click listener is set.
        if (languages.items.isNotEmpty()) {
            binding!!.apply {
                fgProfileCvAddLanguages.visibility = View.GONE
                fgProfileCvEditLanguages.visibility = View.VISIBLE
                fgProfileRivLanguages.setupView(
                    RecapInfoView.RecapInfoItem.ListInfoItem(
                        resolveString(requireContext(), MessageNode.StringNode(R.string.languages_field_title, null)),
                        languageItems(languages),
                        EditLanguagesListener(this@OnBoardingProfileFragment)
                    )
                )
            }
        } else {
            binding!!.apply {
                fgProfileCvEditLanguages.visibility = View.GONE
                fgProfileCvAddLanguages.visibility = View.VISIBLE
                fgProfileTrvAddLanguages.setOnClickListener(
                        OnBoardingClickListener(this@OnBoardingProfileFragment, 2))
            }
        }
    }

    override fun renderResume(resume: OnBoardingProfileState.Resume) {
        val legacyResume = resume.resume
        // A resume counts only when it is present and accepted by ResumeValidator; otherwise the
        // add card is shown.
        if (legacyResume != null && ResumeValidator.isValid(legacyResume)) {
            binding!!.apply {
                fgProfileCvAddResume.visibility = View.GONE
                // Only the resume URL is passed on to resumeItems to build the recap rows.
                val path = legacyResume.url
                fgProfileCvEditResume.visibility = View.VISIBLE
                fgProfileRivResume.setupView(
                    RecapInfoView.RecapInfoItem.ListInfoItem(
                        "", resumeItems(path), EditResumeListener(this@OnBoardingProfileFragment)
                    )
                )
            }
        } else {
            binding!!.apply {
                fgProfileCvEditResume.visibility = View.GONE
                // The listener is attached before the add card becomes visible.
                fgProfileTrvAddResume.setOnClickListener(
                    ResumeClickListener(
                        this@OnBoardingProfileFragment
                    )
                )
                fgProfileCvAddResume.visibility = View.VISIBLE
            }
        }
    }

    fun navigateToHome(shortlistable: Boolean) {
        // The flag only selects which deep link string resource is parsed into a Uri; both routes
        // use the NavController found from this fragment.
        if (shortlistable) {
            Navigation.findNavController(this)
                .navigate(Uri.parse(resources.getString(R.string.deeplink_to_home_with_shortlistable)))
        } else {
            Navigation.findNavController(this)
                .navigate(Uri.parse(resources.getString(R.string.deeplink_to_home)))
        }
    }

    fun navigateToNextStep(isCompleted: Boolean) {
        // A completed step uses the default next-step direction; otherwise nextStep receives the
        // flag, which is false in this branch.
        if (isCompleted) {
            Navigation.findNavController(this)
                .navigate(OnBoardingDirections.nextStepDefault())
        } else {
            Navigation.findNavController(this)
                .navigate(OnBoardingDirections.nextStep(isCompleted))
        }
    }

    fun navigateToOnboardingOrigin() {
        // Passes the fixed origin value "onboarding" to the generated direction.
        Navigation.findNavController(this)
            .navigate(OnBoardingDirections.origin("onboarding"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The newest back stack entry sits at index count - 1; with three entries, index 2 is
        // read.
        val backStackCount = parentFragmentManager.backStackEntryCount
        // Example: an entry named "jobs-search" has its dash at index 4, so the origin becomes
        // "-search" with the dash included; a null name yields an empty origin.
        val entryName = parentFragmentManager.getBackStackEntryAt(backStackCount - 1).name
        // Origin is the part of the back stack entry name starting at its dash
        OnBoardingTracking.origin = entryName?.substring(entryName.indexOf("-") until entryName.length) ?: ""
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_on_boarding_profile, container, false)
        // The binding stays set from here until onDestroyView, and every `binding!!` in this class
        // relies on that.
        binding = OnBoardingProfileBinding.bind(root)
        return binding!!.root
    }

    companion object
}
