/*
 * Lets the user pick category criteria on a screen inflated from its own layout. onCreateView
 * binds the required child views into a CoordinatorLottieBinding, or throws if any of them is
 * missing. onViewCreated then does four things: it copies the screen origin from the navigation
 * arguments into the view model, picks the back handling from the back stack depth, attaches
 * observers to three view-model LiveData streams, and listens for an "ON_VALIDATE_REQUEST"
 * fragment result. Tapping a category opens a bottom sheet that is seeded with that category's
 * position and its already selected subcategories, and the available criteria are requested again
 * on every resume.
 */
package com.zenterel.profile.criteria.categories

import actionbar.ActionBarSetup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import profile.criteria.categories.CategoriesBackPressHandler
import profile.criteria.categories.CategoriesCriteriaFragmentArgs
import profile.criteria.categories.CategoriesCriteriaViewModel
import profile.criteria.categories.CategoryAdapter
import profile.criteria.categories.CategoryCriteriaBottomSheet
import profile.criteria.categories.CriteriaCategoryData
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import of.CoordinatorLottieBinding
import dispatch.DispatchingObserver
import handlers.ResultObserver
import app.savedjob.ui.NoOpBackCallback
import observers.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.FragmentResultHandler
import app.util.AppHelpers
import app.util.ViewFinder

class CategoriesCriteriaFragment : Fragment(), CategoryAdapter.CategoryClickListener {

    /**
     * Set by a successful onCreateView and cleared in onDestroyView, so it is non-null only while
     * the view exists; onViewCreated dereferences it with !!.
     */
    @JvmField
    var binding: CoordinatorLottieBinding? = null

    /**
     * Despite its name this holds the navigation arguments; only screenOrigin is read from it.
     */
    val parentViewModel by navArgs<CategoriesCriteriaFragmentArgs>()

    val viewModel by viewModel<CategoriesCriteriaViewModel>()

    /**
     * Released together with binding in onDestroyView.
     */
    @JvmField
    var controller: CategoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating with a null parent means the layout params declared on the root element of the
        // XML are not applied against the container.
        val view = layoutInflater.inflate(R.layout.fragment_categories_criteria, null, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.fg_criteria_categories_btn_confirm
        // Each step assigns missingId before its lookup, so the exception names the view that
        // failed; for example, if the recycler view is absent, missingId is
        // fg_criteria_categories_rv when the throw is reached.
        val confirmButton = ViewFinder.findChildViewById(view, missingId) as MainButtonView?
        if (confirmButton != null) {
            missingId = R.id.fg_criteria_categories_container_cl
            val containerLayout = ViewFinder.findChildViewById(view, missingId) as ConstraintLayout?
            if (containerLayout != null) {
                missingId = R.id.fg_criteria_categories_error
                val errorText = ViewFinder.findChildViewById(view, missingId) as TextView?
                if (errorText != null) {
                    missingId = R.id.fg_criteria_categories_rv
                    val recyclerView = ViewFinder.findChildViewById(view, missingId) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.fg_criteria_categories_title
                        // The title is checked for presence but is not kept in the binding.
                        if (ViewFinder.findChildViewById(view, missingId) as TextView? != null) {
                            // The inflated view itself must be a ConstraintLayout, and it is
                            // passed as both the first and the last argument of the binding.
                            val root = view as ConstraintLayout
                            // The scroll view is also checked only for presence and is not stored.
                            if (ViewFinder.findChildViewById(
                                    view,
                                    R.id.fg_criteria_contract_container_sv,
                                ) as ScrollView? != null
                            ) {
                                binding = CoordinatorLottieBinding(
                                    root,
                                    confirmButton,
                                    containerLayout,
                                    errorText,
                                    recyclerView,
                                    root,
                                )
                                return root
                            }
                            // Reached only when the scroll view lookup fails, so the error reports
                            // that id.
                            missingId = R.id.fg_criteria_contract_container_sv
                        }
                    }
                }
            }
        }
        // Reached whenever any required lookup returns null; getResourceName turns the numeric id
        // into a readable resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the view references are dropped here to avoid
        // holding detached views.
        binding = null
        controller = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so the criteria are requested again
        // each time the fragment returns to the foreground.
        viewModel.getAvailableSearchCriteria()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the observers below are attached.
        viewModel.pendingAction = parentViewModel.screenOrigin

        // With more than one entry on the parent back stack, a back arrow and
        // CategoriesBackPressHandler are installed; with one or zero entries, home-as-up is
        // disabled and NoOpBackCallback is registered instead. Both callbacks are tied to
        // viewLifecycleOwner.
        if (parentFragmentManager.backStackEntryCount > 1) {
            AppHelpers.setupBackActionBar(this)
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressed = CategoriesBackPressHandler(this),
            )
        } else {
            AppHelpers.disableHomeAsUp(this)
            AppHelpers.resetActionBarNavigation(this)
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                NoOpBackCallback(),
            )
        }

        AppHelpers.setCustomActionBarView(
            this,
            ActionBarSetup(requireContext(), 2),
        )

        // Every observer uses viewLifecycleOwner, so it stops receiving updates once the view is
        // destroyed.
        viewModel.categories.observe(
            viewLifecycleOwner,
            DispatchingObserver(this, 8),
        )

        viewModel.filteredCategories.observe(
            viewLifecycleOwner,
            EventObserver(this, 10),
        )

        viewModel.searchCriteriaState.observe(
            viewLifecycleOwner,
            ResultObserver(this, 8),
        )

        binding!!.button.setOnClickListener(
            DispatchingClickListener(this, 10),
        )

        // Registered on the activity's fragment manager rather than this fragment's own, so
        // results posted there under this key reach this listener while the view is alive.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ON_VALIDATE_REQUEST",
            viewLifecycleOwner,
            FragmentResultHandler(this, 4),
        )
    }

    override fun onCategoryClick(item: CriteriaCategoryData) {
        val positionCategory = item.positionCategory
        val preSelectedPosition = item.selectedSubCategories

        val bottomSheet = CategoryCriteriaBottomSheet().apply {
            arguments = Bundle().also { args ->
                args.putParcelable("positionCategory", positionCategory)
                // The selected subcategories are copied into an ArrayList because
                // putParcelableArrayList accepts only that type.
                args.putParcelableArrayList("preSelectedPosition", ArrayList(preSelectedPosition))
            }
        }

        // Shown through the activity's fragment manager under a fixed tag.
        bottomSheet.show(
            requireActivity().supportFragmentManager,
            "BottomSheetJobCriteriaFragment",
        )
    }

    companion object
}
