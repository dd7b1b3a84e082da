/*
 * Drives a profile screen that lists profile items in a RecyclerView, reacts to view-model
 * LiveData and answers fragment results sent by other screens. The view model is created lazily
 * from the navigation arguments, and the fragment's bundle is replaced by a copy without
 * testToOpen. onCreateView registers the menu provider, a back callback and three result
 * listeners, then builds the binding. onViewCreated uses that binding for the header, the adapter
 * and the LiveData observers, and onDestroyView clears them again. onResume resyncs the profile
 * after a webview visit, reloads tests and may post a one-shot ProfileTestAction;
 * handleTestInnoItem sends test items to webviews or the logout sheet.
 */
package com.zenterel.profile.main

import actions.ProfileActionObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.y
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.savedjob.ui.NoOpBackCallback
import app.ui.binding3.LoadingBinding
import callbacks.ResumeResultCallback
import callbacks.ResumeUpdateListener
import com.zenterel.zenterel.R
import app.rank.ui.BottomSpacingItemDecoration
import app.rank.ui.SharedPrefsStore
import contracts.ResultRequestContract
import contracts.StartActivityContract
import com.zenterel.profile.main.ViewModelResolver
import event.Event
import app.util.ViewFinder
import extensions.disableHomeAsUp
import extensions.localeTag
import extensions.navigator
import extensions.setTransparentStatusBar
import extensions.setupCloseActionBar
import handlers.LauncherResultCallback
import handlers.TestItemObserver
import header.HeaderPresenter
import items.ListItems
import listeners.ProfilePictureListener
import menu.MenuItemHost
import menu.MenuItemProvider
import navhost.findNavController
import navigation.NavArgumentsLazy
import observers.ProfileItemsObserver
import on.LocaleState
import owners.StoreOwnerWrapper
import app.profile.ui.ProfileFragmentArgs
import app.profile.ui.ProfileFragmentDirections
import app.profile.ui.ProfileListAdapter
import app.profile.ui.ProfileTestAction
import app.profile.ui.ProfileViewModel
import profile.SpacingRule
import state.RegistryOwner
import surprise.isValidSurprise
import app.test.BaseTestItem
import app.test.FreyaCompletedTestItem
import app.test.FreyaUnCompletedTestItem
import app.test.MarcoCompletedTestItem
import app.test.MarcoUnCompletedTestItem
import app.test.TestItem
import testitems.UnCompletedTestItem
import units.dpToPx
import watchers.ActionConfirmObserver

class ProfileFragment : Fragment() {

    /**
     * Reading args while the fragment has no arguments throws IllegalStateException naming the
     * fragment.
     */
    val args: ProfileFragmentArgs by NavArgumentsLazy(ProfileFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment " + this + " has null arguments")
    }

    /**
     * Nothing here runs at construction; both lambdas are only handed to ViewModelResolver inside
     * the lazy below. The parameters lambda passes the removed testToOpen, hasSurpriseUs and
     * isShowBpb to the view model, and a null isShowBpb stays null.
     */
    val viewModel: ProfileViewModel by run {
        val parametersProducer = {
            // The test to open is consumed once, so it is removed from the fragment arguments
            val bundle = args.toBundle()
            bundle.remove("testToOpen")
            val testToOpen = args.testToOpen
            arguments?.clear()
            arguments = bundle
            ViewModelResolver.parametersOf(
                testToOpen,
                args.hasSurpriseUs,
                args.isShowBpb?.toBoolean(),
            )
        }
        // Wraps this fragment's own ViewModelStore, passing the fragment as RegistryOwner when it
        // is one and null otherwise.
        val ownerProducer = {
            val storeOwner = this@ProfileFragment as ViewModelStoreOwner
            StoreOwnerWrapper(storeOwner.viewModelStore, this@ProfileFragment as? RegistryOwner)
        }
        // LazyThreadSafetyMode.NONE skips locking, so the first read of viewModel must happen on a
        // single thread, as lifecycle callbacks do on the main thread.
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelResolver.getViewModel(
                this@ProfileFragment,
                ProfileViewModel::class,
                ownerProducer,
                parametersProducer
            )
        }
    }

    // View elements
    private var binding: LoadingBinding? = null
    /**
     * Like adapter and binding, this is created with the view and cleared in onDestroyView, so it
     * does not outlive the view.
     */
    private var headerPresenter: HeaderPresenter? = null

    private var goToParamsItem: MenuItem? = null

    // Lists
    internal var adapter: ProfileListAdapter? = null

    private var resumeLauncher: ActivityResultLauncher<android.content.Intent>? = null

    /**
     * Creates the the toolbar action items
     */
    private val menuProvider = object : MenuItemProvider {
        // Returns true only for the params item, leaving every other item to other menu handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return if (menuItem.itemId == R.id.action_go_to_params) {
                navigator().navigate(ProfileFragmentDirections.actionProfileFragmentToParametersFragment())
                true
            } else {
                false
            }
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The guard stops the menu from being inflated a second time when the params item is
            // already present; the confirm action starts hidden.
            if (menu.findItem(R.id.action_go_to_params) == null) {
                menuInflater.inflate(R.menu.profile_menu, menu)
                goToParamsItem = menu.findItem(R.id.action_go_to_params)
                menu.findItem(R.id.action_confirm)?.run {
                    isVisible = false
                }
            }
        }
    }

    /**
     * These listener objects are created once with the fragment and reused each time onCreateView
     * registers them.
     */
    internal val logoutListener = y(this, 5)

    private val resumeUpdateListener = ResumeUpdateListener(this, 4)

    private val profilePictureListener = ProfilePictureListener(this, 6)

    /**
     * registerForActivityResult is called from a property initializer, so this registration
     * happens while the fragment is being constructed.
     */
    private val resultRequestLauncher =
        registerForActivityResult(ResultRequestContract(), LauncherResultCallback(this, 4))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as? MenuItemHost)?.addMenuProvider(menuProvider)

        // Keeps the part of the locale tag starting at the "-" separator
        val localeTag = localeTag()
        val localeSuffix = if (localeTag != null && localeTag.contains("-")) {
            // Keeps the text from the first "-" to the end, e.g. "fr-FR" gives "-FR". A null tag
            // or one with no "-" gives "".
            localeTag.substring(localeTag.indexOf("-") until localeTag.length)
        } else {
            ""
        }
        // Written on every onCreateView, replacing any earlier value, including with "" when the
        // tag has no "-".
        LocaleState.localeSuffix = localeSuffix

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallback())

        // Each listener is registered on the activity's fragment manager and tied to
        // viewLifecycleOwner. Results set there under "requestLogout", "requestResumeUpdate" or
        // "requestProfilePicture" reach this fragment only while its view exists. Registering a
        // key again replaces its earlier listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestLogout", viewLifecycleOwner, logoutListener
        )

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestResumeUpdate",
            viewLifecycleOwner,
            resumeUpdateListener
        )

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestProfilePicture", viewLifecycleOwner, profilePictureListener
        )

        val rootView = layoutInflater.inflate(R.layout.fragment_profile, container, false)
        // The root must be a ConstraintLayout or this cast throws; the same layout is passed to
        // the binding twice.
        val layout = rootView as ConstraintLayout
        // A missing rv view fails here with a NullPointerException that names the resource.
        val recyclerView = ViewFinder.findChild<RecyclerView>(rootView, R.id.rv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.rv)
            )
        val newBinding = LoadingBinding(layout, layout, recyclerView, 2)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        (activity as? MenuItemHost)?.removeMenuProvider(menuProvider)
        // Clearing these drops references into the destroyed view hierarchy; the next onCreateView
        // and onViewCreated build them again.
        headerPresenter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // handleTestInnoItem sets this flag before opening a test, so coming back syncs the
        // profile once and then clears the flag.
        if (viewModel.isComingBackFromWebview) {
            viewModel.isComingBackFromWebview = false
            viewModel.syncProfile()
        }

        // The test list is requested on every resume, whatever the branches below decide.
        viewModel.getTestList()

        // An action that has not been handled yet is still pending
        val pendingAction = viewModel.profileActionLiveData.value
        // Returning here leaves both refresh flags untouched, so the same check runs again on the
        // next resume.
        if (pendingAction != null && !pendingAction.hasBeenHandled) return
        // Only an explicit true in either flag counts; null or false does not.
        val areTestsCompleted = viewModel.shouldOpenFullScreenLoading == true || viewModel.shouldRefreshTestList == true

        val shouldDidomiNotOpenProfile = SharedPrefsStore.shouldDidomiNotOpenProfile()
        // Branches in order: with shouldDidomiNotOpenProfile set, a valid incomplete surprise
        // gives Dismiss. An invalid one clears that preference, asks for shortlisted companies and
        // posts nothing. A null surprise matches neither, since null == true and null == false are
        // both false, so it falls through to the congrats check. That check needs a true flag and
        // the congrats preference, then clears both flags so it fires once.
        val profileTestAction =
            if (shouldDidomiNotOpenProfile && viewModel.incompleteSurprise?.isValidSurprise == true) {
                ProfileTestAction.Dismiss
            } else if (shouldDidomiNotOpenProfile && viewModel.incompleteSurprise?.isValidSurprise == false) {
                SharedPrefsStore.setDidomiOpenProfile(false)
                viewModel.shouldFetchShortlistedCompanies(true)
                null
            } else if (areTestsCompleted && SharedPrefsStore.shouldOpenShortlistCongrats()) {
                viewModel.shouldOpenFullScreenLoading = null
                viewModel.shouldRefreshTestList = null
                ProfileTestAction.ShortlistCongrats(
                    viewModel.incompleteSurprise?.let { it.companies.isNotEmpty() } ?: false
                )
            } else {
                null
            }

        if (profileTestAction != null) {
            // The new Event is what the hasBeenHandled check above reads on later resumes; when no
            // action was chosen, the current value is left unchanged.
            viewModel.profileActionLiveData.value = Event(profileTestAction)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar turns transparent again each time the fragment
        // comes back to the foreground.
        setTransparentStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseActionBar()
        disableHomeAsUp()
        resumeLauncher = registerForActivityResult(StartActivityContract(), ResumeResultCallback(this, 5))
        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 0f

        headerPresenter = HeaderPresenter(requireContext()).also {
            // binding!! relies on onCreateView having built the binding; the header is laid out
            // inside profileContainer.
            it.initView(binding!!.profileContainer as ConstraintLayout)
        }

        // Setting CV and cover letter lists
        val itemClickListeners = ListItems(
            onResumeClickListener = { viewModel.onEmailCVClicked() },
            onCoverLetterIconClickListener = { viewModel.onEmailLetterIconClicked() },
            onShortlistDetail = viewModel::setFullShortlist,
            onShortlistSeeLess = viewModel::setSeeLessShortlist,
            onCVMoreActionsClickListener = { viewModel.onCVMoreActionsClickListener() },
            onCVPreviewClickListener = { viewModel.onEmailCVPreviewClicked() },
            onCoverLetterAddText = { viewModel.onAddLetterTextClicked() },
            onSubmitLetterText = { viewModel.syncLetterText(it) },
            onCoverLetterConfirmDelete = { viewModel.deleteLetterText() },
            onCancelRequestActivateShortlist = viewModel::onCancelActivateShortlist,
            onAddLanguages = { viewModel.onAddLanguages() },
        )

        // setHasStableIds runs in apply before also attaches the adapter, because RecyclerView
        // rejects this call once an adapter has observers. Inside binding.rv.apply, adapter means
        // the RecyclerView's property, not this fragment's field.
        adapter = ProfileListAdapter(itemsClickListeners = itemClickListeners).apply {
            setHasStableIds(true)
        }.also {
            binding!!.rv.apply {
                adapter = it
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    BottomSpacingItemDecoration(
                        16.dpToPx.toInt(),
                        SpacingRule
                    )
                )
            }
        }

        // All four observers use viewLifecycleOwner, so they stop with the view and are added
        // afresh when it is recreated instead of piling up.
        viewModel.profileItemsLiveData.observe(viewLifecycleOwner, ProfileItemsObserver(this, 11))

        viewModel.profileActionLiveData.observe(viewLifecycleOwner, ProfileActionObserver(this, 12))

        viewModel.testItemLiveData.observe(viewLifecycleOwner, TestItemObserver(this, 12))

        viewModel.actionConfirmVisibilityLiveData.observe(viewLifecycleOwner, ActionConfirmObserver(this, 14))
    }

    ////////////////////////////////////////   UI   ////////////////////////////////////////

    fun handleTestInnoItem(item: BaseTestItem?) {
        // Set before any navigation, so the next onResume syncs the profile.
        viewModel.isComingBackFromWebview = true
        // The TestItem check comes first, so an item that is also an UnCompletedTestItem takes
        // this branch. Completed Freya and Marco items open their webview with true, while any
        // other TestItem only sends the click event.
        if (item is TestItem) {
            viewModel.sendTestClickEvent(item)
            when (item) {
                is FreyaCompletedTestItem -> {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToFreyaWebviewFragment(item.userToken, true)
                    )
                }
                is MarcoCompletedTestItem -> {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToMarcoWebviewFragment(item.userToken, true)
                    )
                }
            }
        } else if (item is UnCompletedTestItem) {
            // While isShouldRefreshTestList is true, an uncompleted test opens the logout bottom
            // sheet instead of a webview, and no click event is set.
            if (viewModel.isShouldRefreshTestList) {
                navigator().navigate(ProfileFragmentDirections.actionProfileFragmentToBottomSheetLogout())
            } else {
                viewModel.setTestClickEvent(item)
                // Uncompleted Freya and Marco items open the same webviews as completed ones, but
                // with false.
                when (item) {
                    is FreyaUnCompletedTestItem -> findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToFreyaWebviewFragment(item.userToken, false)
                    )
                    is MarcoUnCompletedTestItem -> findNavController().navigate(
                        ProfileFragmentDirections.actionProfileFragmentToMarcoWebviewFragment(item.userToken, false)
                    )
                }
            }
        }
    }

    companion object
}
