/*
 * Lets the user choose one or more contract types from a list that is filled by the view model.
 * Loading starts in onCreate, once per fragment instance. onCreateView binds seven required child
 * views into a ScrollableFormBinding, or throws naming the first one that is missing.
 * onViewCreated decides how back navigation behaves by comparing back stack entry names with
 * error-kind keys, then sets up the list and its loading placeholder, observes four LiveData
 * streams and wires the click listeners. Clicking a type toggles it in the view model's
 * selectedContractTypes list, and showError writes a message into labelOne.
 */
package com.zenterel.profile.criteria.contract

import actionbar.ActionBarSetup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import com.zenterel.uicommon.customview.NextLoadingButton
import app.profile.contract.ContractCriteriaBackCallback
import app.profile.contract.ContractCriteriaFragmentArgs
import app.profile.contract.ContractCriteriaHomeCallback
import app.profile.contract.ContractTypeAdapter
import app.profile.contract.ContractViewModel
import of.ScrollableFormBinding
import handlers.ResultObserver
import app.savedjob.ui.NoOpBackCallback
import observers.DataObserver
import observers.EventObserver
import observers.StateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import placeholder.PlaceholderUtils
import placeholder.ViewCardContractItemAdapter
import app.api.ErrorKind.NotFound
import app.api.ErrorKind.Unauthorized
import backstack.backStackName
import app.util.AppHelpers
import app.util.ViewFinder

class ContractCriteriaFragment : Fragment(), ContractTypeAdapter.OnContractTypeClickListener {

    /**
     * Despite its name this holds the navigation arguments; only screenOrigin is read from it.
     */
    val parentViewModel by navArgs<ContractCriteriaFragmentArgs>()

    val viewModel by viewModel<ContractViewModel>()
    @JvmField
    var binding: ScrollableFormBinding? = null
    @JvmField
    var adapter: ContractTypeAdapter? = null
    /**
     * The placeholder adapter returned by PlaceholderUtils; it is kept so it can be released in
     * onDestroyView.
     */
    private var cardAdapter: ViewCardContractItemAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating with a null parent means the layout params declared on the root element of the
        // XML are not applied against the container.
        val view = layoutInflater.inflate(R.layout.fragment_contract_criteria, null, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.fg_criteria_contract_btn_confirm
        val confirmButton = ViewFinder.findChildViewById(view, missingId) as MainButtonView?
        if (confirmButton != null) {
            // This cast happens before the remaining lookups, so a root that is not a
            // ConstraintLayout fails with a ClassCastException rather than with the exception
            // below.
            val root = view as ConstraintLayout
            missingId = R.id.fg_criteria_contract_container_cl
            val containerLayout = ViewFinder.findChildViewById(view, missingId) as ConstraintLayout?
            if (containerLayout != null) {
                missingId = R.id.fg_criteria_contract_container_sv
                val scrollView = ViewFinder.findChildViewById(view, missingId) as NestedScrollView?
                if (scrollView != null) {
                    missingId = R.id.fg_criteria_contract_error
                    val errorText = ViewFinder.findChildViewById(view, missingId) as TextView?
                    if (errorText != null) {
                        missingId = R.id.fg_criteria_contract_retry_bt
                        val retryButton = ViewFinder.findChildViewById(view, missingId) as NextLoadingButton?
                        if (retryButton != null) {
                            missingId = R.id.fg_criteria_contract_rv
                            val recyclerView = ViewFinder.findChildViewById(view, missingId) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.fg_criteria_contract_title
                                val title = ViewFinder.findChildViewById(view, missingId) as TextView?
                                if (title != null) {
                                    val newBinding = ScrollableFormBinding(
                                        root,
                                        confirmButton,
                                        containerLayout,
                                        scrollView,
                                        errorText,
                                        retryButton,
                                        recyclerView,
                                        title,
                                    )
                                    // The binding must be stored before returning, because
                                    // onViewCreated reads it with !!.
                                    binding = newBinding
                                    return newBinding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any required lookup returns null; missingId holds the id of the view
        // that failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than onViewCreated, so recreating the view, for example after
        // returning from the back stack, does not reload the types.
        viewModel.loadContractTypes()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the view-bound references are dropped here.
        binding = null
        adapter = null
        cardAdapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the transparent status bar is applied again each time the
        // fragment becomes visible.
        AppHelpers.setTransparentStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied before the observers are attached.
        viewModel.screenOrigin = parentViewModel.screenOrigin

        // Each entry pairs an error kind with the action to run when that kind's messageKey
        // appears among the back stack names; both entries choose the new-style back handling.
        val backCallbacks = listOf(
            Unauthorized { setupBackHandler(true) },
            NotFound { setupBackHandler(true) },
        )
        val bcStack = parentFragmentManager
        // Walks the back stack from the newest entry (count minus 1) down to 0 and keeps each name
        // from its first "-" onward; for example, "criteria-abc" becomes "-abc", and an entry with
        // no name becomes "".
        val backEntryNames = (bcStack.backStackEntryCount - 1 downTo 0).map {
            backStackName(it)?.let { name ->
                name.substring(name.indexOf("-") until name.length)
            } ?: ""
        }
        // The first kind whose key matches a trimmed name runs its action; if nothing matches, the
        // fallback calls setupBackHandler(false).
        backCallbacks.firstOrNull { backEntryNames.contains(it.messageKey) }
            ?.action?.invoke()
            ?: run {
                setupBackHandler(false)
            }

        // The adapter starts with an empty mutable list.
        adapter = ContractTypeAdapter(
            mutableListOf(),
            this,
        )
        (binding!!.listView as RecyclerView).also { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(requireContext())
        }
        // The returned adapter is cast to ViewCardContractItemAdapter below, so the cast throws if
        // PlaceholderUtils returns another type.
        val placeholder = PlaceholderUtils.applyPlaceholder(
            binding!!.listView as RecyclerView,
            R.layout.view_card_contract_item,
            10,
        )
        // The mask colour is read from a theme attribute only when the fragment has a context.
        context?.let {
            val color = ViewFinder.colorFromAttr(it, R.attr.stateColorInactive)
            (placeholder as ViewCardContractItemAdapter).setMaskColor(color)
        }
        cardAdapter = (placeholder as ViewCardContractItemAdapter).apply {
            setupCard()
        }

        viewModel.availableContractTypes.observe(
            viewLifecycleOwner,
            DataObserver(this, 8),
        )
        viewModel.selectedContractTypes.observe(
            viewLifecycleOwner,
            StateObserver(this, 8),
        )
        viewModel._shouldDisplayNextButton.observe(
            viewLifecycleOwner,
            EventObserver(this, 11),
        )
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ResultObserver(this, 9),
        )

        binding!!.secondaryView.setOnClickListener(
            DispatchingClickListener(this, 11),
        )
        // The footer listener receives the binding as well as the fragment.
        binding!!.let {
            it.footer.setOnClickListener(
                MultiActionClickListener(it, this, 4),
            )
        }
        // Called as the last step of view setup.
        AppHelpers.setLoading(this, false)
    }

    /**
     * Toggles the type by key: the current list is copied, then the entry with the same key is
     * removed or the new type is appended, and the copy is written back so observers are notified.
     * For example, with [A, B] selected, clicking B gives [A] and clicking C gives [A, B, C]. If
     * the current value is null, nothing happens. If the list already holds two entries with that
     * key, singleOrNull yields null and the type is appended again.
     */
    override fun onContractTypeClick(type: ContractType) {
        viewModel.selectedContractTypes.value
            ?.toMutableList()
            ?.apply {
                singleOrNull { it.key == type.key }?.let {
                    remove(it)
                } ?: run {
                    add(type)
                }
            }?.let {
                viewModel.selectedContractTypes.value = it
            }
    }

    /**
     * Will setup the back handling in the fragment and change the up button presence
     * This behavior depends on the back stack length
     */
    fun setupBackHandler(isNewVersion: Boolean) {
        // The new-style path picks ContractCriteriaBackCallback when more than one entry is on the
        // back stack and ContractCriteriaHomeCallback otherwise, and shows the back arrow in both
        // cases. The other path disables home-as-up and registers NoOpBackCallback. Each call adds
        // another callback tied to viewLifecycleOwner.
        if (isNewVersion) {
            if (parentFragmentManager.backStackEntryCount > 1) {
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    onBackPressed = ContractCriteriaBackCallback(this),
                )
            } else {
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    onBackPressed = ContractCriteriaHomeCallback(this),
                )
            }
            AppHelpers.setupBackActionBar(this)
        } else {
            AppHelpers.disableHomeAsUp(this)
            AppHelpers.resetActionBarNavigation(this)
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                NoOpBackCallback(),
            )
        }
        // The custom action bar view is set whichever branch ran.
        AppHelpers.setCustomActionBarView(this, ActionBarSetup(requireContext(), 1))
    }

    /**
     * Sets the label text and makes it visible; nothing here hides it again, and a null message
     * leaves the label empty.
     */
    fun showError(message: String?) {
        (binding!!.labelOne as TextView).text = message
        binding!!.labelOne.isVisible = true
    }

    companion object
}
