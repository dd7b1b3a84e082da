/*
 * Shows the user's profile experiences in a list and navigates to the detail screen for an
 * existing or new experience, or to home. The view model is shared with the activity. It is asked
 * to reload in onCreate and again in onResume, so the first display triggers two loads. The view
 * wires up the adapter, the add button and a back-press callback. It then either opens a new
 * experience at once, when the arguments say so, or observes the experiences LiveData through
 * ExperiencesObserver. Adapter clicks reach onExperienceClicked, which opens the clicked
 * experience.
 */
package com.zenterel.profile.experiences

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R
import databinding.FragmentExperienceListBinding
import experiencelist.ExperiencesAdapter
import experiencelist.ExperiencesBackPressedCallback
import experiencelist.ExperiencesListArgs
import experiencelist.ExperiencesListFragmentDirections
import extensions.setupFragment
import extensions.setupScreen
import extensions.trackScreen
import listeners.FragmentClickListener
import observers.ExperiencesObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import tracking.Analytics
import viewmodels.ExperiencesListViewModel

class ExperiencesListFragment : Fragment(), ExperiencesAdapter.Listener {

    // Shared with the hosting activity
    private val viewModel: ExperiencesListViewModel by sharedViewModel()
    /**
     * Resolved from Koin by the qualifier named "analytics". It records the screen view once per
     * view creation.
     */
    private val analytics: Analytics by inject(named("analytics"))

    private var binding: FragmentExperienceListBinding? = null
    private val navArgsLazy = navArgs<ExperiencesListArgs>()
    /**
     * Created in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var experienceAdapter: ExperiencesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadExperiences()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_experience_list, container, false)
            .let(FragmentExperienceListBinding::bind)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment returns to the foreground, for example after coming back
        // from the experience screen.
        viewModel.loadExperiences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(screenName = "experience_list")
        setupFragment()
        setupScreen()
        experienceAdapter = ExperiencesAdapter(this)

        binding!!.fgExperienceListRv.run {
            adapter = experienceAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding!!.fgExperienceListBtnAdd.setOnClickListener(FragmentClickListener(this))

        // Manage the back navigation with the ExperiencesBackPressedCallback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ExperiencesBackPressedCallback(this)
        )

        // With isNewExperience set, the fragment goes straight to an empty experience and never
        // observes the list in this view.
        if (navArgsLazy.value.isNewExperience) {
            navigateToExperience(null)
        } else {
            viewModel.experiences.observe(viewLifecycleOwner, ExperiencesObserver(this))
        }
    }

    /**
     * A null experience means a new one. The generated directions carry it as the destination
     * argument.
     */
    fun navigateToExperience(experience: Experience?) {
        findNavController().navigate(
            ExperiencesListFragmentDirections.toExperience(
                experience
            )
        )
    }

    fun navigateToHome() {
        // Navigates by a deep link taken from a string resource rather than by a direction id.
        findNavController().navigate(Uri.parse(getString(R.string.deeplink_to_home)))
    }

    override fun onExperienceClicked(experience: Experience) {
        navigateToExperience(experience)
    }

    companion object
}
