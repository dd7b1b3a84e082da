/*
 * Shows the user's experiences in a list and routes to the experience form, either when an item or
 * the add button is tapped, or immediately when the navigation arguments say the list is empty.
 * Experiences are fetched through the view model in onCreate and again on every resume, with
 * loading and error state exposed by the view model. Back presses leave for the home screen
 * through deep links. When the user arrived from the congratulations view, the shortlistable-view
 * preference key is removed and the placeholders in the deep link are filled. onCreate also stores
 * a suffix of the fragment's code in SessionInfo. binding lives only between onCreateView and
 * onDestroyView.
 */
package com.zenterel.experience.list

import app.analytics.AnalyticsEvents
import app.analytics.TrackContentInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavArgsLazy
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R
import app.deeplink2.LaunchViewModel
import app.ui.listeners.ExperiencesAdapter
import app.ui.listeners.ExperiencesListDirections
import app.ui.listeners.ExperiencesListFragmentArgs
import app.ui.listeners.ExperiencesListViewModel
import extensions.FragmentExtensions
import app.util.ViewFinder
import injection.ComponentScopes
import listbinding.ExperiencesListBinding
import app.analytics3.AppEvent
import app.rank.ui.SharedPrefsStore
import org.koin.core.qualifier.StringQualifier
import session.SessionInfo
import androidx.savedstate.SavedStateRegistryOwner
import trackers.AnalyticsTracker
import org.koin.androidx.viewmodel.ViewModelOwner

class ExperiencesListFragment : Fragment(), ExperiencesAdapter.OnExperienceClickListener {
    companion object {
    }

    /**
     * The view model is resolved from this fragment's own viewModelStore. registryOwner is null
     * unless the fragment implements SavedStateRegistryOwner. NONE skips locking, so first access
     * must come from a single thread.
     */
    private val viewModel: ExperiencesListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        AnalyticsEvents.getViewModel(this, ExperiencesListViewModel::class, {
            val storeOwner = this as ViewModelStoreOwner
            val registryOwner = this as? SavedStateRegistryOwner
            ViewModelOwner(storeOwner, registryOwner)
        }, null)
    }
    /**
     * Arguments are read lazily from the bundle; first access throws IllegalStateException if the
     * fragment has no arguments.
     */
    private val argsViewModel: ExperiencesListFragmentArgs by NavArgsLazy(ExperiencesListFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    var binding: ExperiencesListBinding? = null
    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var experienceAdapter: ExperiencesAdapter
    /**
     * Resolved once from this fragment's component scope under the "analytics" qualifier;
     * SYNCHRONIZED locks the first access so concurrent callers get the same instance.
     */
    private val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ComponentScopes.scopeOf(this).get(AnalyticsTracker::class, StringQualifier("analytics"), null)
    }

    /**
     * Both placeholders are replaced with "true" using case-sensitive matching, so the string
     * resource must contain them exactly as written here.
     */
    fun navigateHomeWithShortlistable() {
        val navController = FragmentExtensions.navController(this)
        val deepLink = requireContext().resources.getString(R.string.deeplink_to_home_with_shortlistable_and_experiences)
        val newDeepLink = deepLink.replace("{became_shortlistable}", "true", false)
        val uri = Uri.parse(newDeepLink.replace("{has_exp}", "true", false))
        navController.navigate(uri)
    }

    fun navigateBack() {
        if (argsViewModel.comeFromCongratsView) {
            // apply writes the removal asynchronously, so navigation below does not wait for the
            // preference to reach disk.
            SharedPrefsStore.prefs.edit().remove("DISPLAY_SHORTLISTABLE_VIEW_KEY").apply()
            navigateHomeWithShortlistable()
        } else {
            val navController = FragmentExtensions.navController(this)
            val uriHome = Uri.parse(getString(R.string.deeplink_to_home))
            navController.navigate(uriHome)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = FragmentExtensions.getCode(this)
        // Keeps the part of the code from its first "-" on
        SessionInfo.codeSuffix = if (code != null) {
            code.indexOf("-").let { if (it >= 0) code.substring(it until code.length) else "" }
        } else {
            ""
        }
        val experiencesViewModel = viewModel
        // The fetch runs in the view model's scope, which reports progress and failures through
        // its loading and error states.
        LaunchViewModel.launch(
            experiencesViewModel,
            loading = experiencesViewModel.loadingState,
            error = experiencesViewModel.errorState
        ) {
            experiencesViewModel.fetchExperiences()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_experience_list, container, false)
        // Binds the layout's views, reporting the first one that is missing
        var missingId = R.id.fg_experience_list_btn_add
        val button = ViewFinder.findChildView(view, R.id.fg_experience_list_btn_add) as Button?
        if (button != null) {
            val root = view as NestedScrollView
            missingId = R.id.fg_experience_list_error
            val error = ViewFinder.findChildView(view, R.id.fg_experience_list_error) as TextView?
            if (error != null) {
                missingId = R.id.fg_experience_list_rv
                val recycler = ViewFinder.findChildView(view, R.id.fg_experience_list_rv) as RecyclerView?
                if (recycler != null) {
                    binding = ExperiencesListBinding(root, button, root, error, recycler)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val experiencesViewModel = viewModel
        // This repeats on every resume, including the first one, so the list also refreshes after
        // returning from the form.
        LaunchViewModel.launch(
            experiencesViewModel,
            loading = experiencesViewModel.loadingState,
            error = experiencesViewModel.errorState
        ) {
            experiencesViewModel.fetchExperiences()
        }
        // The screen view is reported here through the view model's tracker and again in
        // onViewCreated through analyticsTracker.
        viewModel.tracking.trackScreen(
            "experience_list",
            content = TrackContentInfo(contentType = ContentType.Profiles)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsTracker.track(AppEvent.ScreenViewed("experience_list"))
        FragmentExtensions.setUpScreen(this)
        FragmentExtensions.setUpWindow(this)
        experienceAdapter = ExperiencesAdapter(this)
        binding!!.recycler.apply {
            adapter = experienceAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding!!.button.setOnClickListener {
            onExperienceClick()
        }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The callback is bound to the view lifecycle, so it is removed when the view is destroyed
        // and cannot fire against a null binding.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateBack()
        }
        // With an empty list the form opens at once and the profile is never observed for this
        // view.
        if (argsViewModel.isListEmpty) {
            onExperienceClick()
        } else {
            viewModel.profile.observe(viewLifecycleOwner, DispatchingObserver(this, 2))
        }
    }

    /**
     * Item taps from the adapter take the same navigation path as the add button, but carry the
     * tapped experience.
     */
    override fun onExperienceSelected(experience: Experience?) {
        onExperienceClick(experience)
    }

    /**
     * Without an argument the form opens with a null experience; false is always passed as the
     * second navigation argument.
     */
    private fun onExperienceClick(experience: Experience? = null) {
        FragmentExtensions.navController(this)
            .navigate(ExperiencesListDirections.actionExperiencesListFragmentToExperienceFormFragment(experience, false))
    }
}
