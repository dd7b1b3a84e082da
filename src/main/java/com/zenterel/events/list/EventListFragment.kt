/*
 * Shows a searchable list of events and acts on deep-link arguments. onViewCreated reads the
 * navigation arguments and either navigates straight to an event's details by id or resolves an
 * event URL through the view model. It then replaces the arguments, sets up the RecyclerView,
 * observes and loads events, and listens for "requestEventChanged" results. onResume starts a
 * debounced collection of search text that onPause cancels, and binding and listController are
 * held only between onCreateView and onDestroyView.
 */
package com.zenterel.events.list

import app.analytics.TrackContentInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.analytics.events.ContentType
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentEventListBinding
import widgets.LoadingView
import app.rank.ui.BottomSpacingItemDecoration
import display.Dimensions
import app.uicommon.utils.afterTextChanges
import app.analytics3.AppEvent
import app.util.AppHelpers
import extensions.setActionBarTitle
import app.events.list.ClearFocusTouchListener
import app.events.list.EventCardClickListener
import app.events.list.EventListAdapter
import app.events.list.EventListFragmentArgs
import app.events.list.EventListFragmentDirections
import app.events.list.EventListObserver
import app.events.list.EventListScrollListener
import app.events.list.EventListViewModel
import app.events.list.NotHeaderPredicate
import app.events.list.SearchQueryCollector
import eventlist.UnivEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.util.isNotNullOrEmpty
import app.analytics2.AnalyticsTracker

class EventListFragment : Fragment() {

    val analytics: AnalyticsTracker by inject(named("analytics"))

    /**
     * Holds the search collection started in each onResume; onPause cancels and clears it, so at
     * most one collection runs while the fragment is resumed.
     */
    var collectJob: Job? = null
    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads in onViewCreated, onResume
     * and setCallbacks depend on that window.
     */
    var binding: FragmentEventListBinding? = null
    /**
     * Parsed again from arguments on every read, so after onViewCreated swaps the bundle it
     * reflects the new bundle, not the launch arguments.
     */
    val args: EventListFragmentArgs?
        get() = arguments?.let {
            EventListFragmentArgs.fromBundle(it)
        }

    val viewModel: EventListViewModel by viewModel()

    /**
     * Dropped in onDestroyView, after which closeListController does nothing.
     */
    var listController: LoadingView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        analytics.track(AppEvent.ScreenViewed("events"))
        binding = FragmentEventListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        listController = null
        super.onDestroyView()
    }

    override fun onPause() {
        collectJob?.cancel(null)
        collectJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val searchView = binding!!.fgSearchEtHeader

        // Text changes pass through debounce, so a value is emitted only after input pauses for
        // SEARCH_REQUEST_DELAY; typing "abc" quickly yields one emission, "abc".
        val channel = callbackFlow { afterTextChanges(searchView) }.debounce(SEARCH_REQUEST_DELAY)

        val consumer = SearchQueryCollector(this)
        // Each resume builds a fresh scope, and only the returned Job is kept, so cancelling
        // collectJob is what stops this collection.
        collectJob = channel.onEach { consumer(it) }.launchIn(CoroutineScope(Dispatchers.Main + SupervisorJob()))

        val onFocus = FocusChangeListener(this, 0)
        searchView.setOnFocusChangeListener(onFocus)

        setMenuVisibility(true)

        requireActivity().invalidateOptionsMenu()

        viewModel.tracking.trackScreen("events", content = TrackContentInfo(contentType = ContentType.Events))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppHelpers.setupActionBar(this)

        setActionBarTitle(getString(R.string.bottom_navigation_events_item_title))

        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 0F
        val eventArgs = args
        // Builds a bundle with both keys and then removes them, so newArguments lacks eventUrl and
        // eventId, or is null when there were no arguments.
        val newArguments = eventArgs?.let {p ->
            bundleOf(
                "eventUrl" to p.eventUrl,
                "eventId" to p.eventId
            ).apply {
                remove("eventUrl")
                remove("eventId")
            }
        }

        // The id branch is checked first, so when both an id and a URL are present only the
        // navigation by id happens.
        if (args?.eventId.isNotNullOrEmpty()) {
            args?.eventId?.let { eventId ->
                findNavController().navigate(
                    EventListFragmentDirections.actionEventListFragmentToEventDetailFragment(
                        EventDetailedDTO.EventDetailedId(eventId)
                    )
                )
            }
        } else if (args?.eventUrl.isNotNullOrEmpty()) {
            viewModel.eventDetailedData.observe(viewLifecycleOwner, UnivEventObserver(this))
            viewModel.getEventFromUnivLink(args!!.eventUrl!!)
        }
        // clear args after use them
        arguments?.clear()
        // Because args reads arguments, a later onViewCreated on the same fragment no longer finds
        // the id or URL and does not navigate or resolve the link again.
        arguments = newArguments

        setCallbacks()

        viewModel.eventsData.observe(viewLifecycleOwner, EventListObserver(this))

        viewModel.loadEvents()

        // Registered on the activity's fragment manager but tied to viewLifecycleOwner, so the
        // listener is removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestEventChanged",
            viewLifecycleOwner,
            CallbackDispatcher(this, 0)
        )
    }

    fun closeListController() {
        listController?.detach()
    }

    private fun setCallbacks() {
        val adapter = EventListAdapter(
            EventCardClickListener(this),
            DispatchingClickListener(this, 0)
        )

        val rvMain = binding!!.rv

        rvMain.run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // Bottom spacing is 16 dp converted to pixels and truncated to Int, passed with
            // NotHeaderPredicate.
            addItemDecoration(
                BottomSpacingItemDecoration(
                    Dimensions.dpToPx(16).toInt(),
                    NotHeaderPredicate
                )
            )
            addOnScrollListener(EventListScrollListener(this, this@EventListFragment))
            setOnTouchListener(ClearFocusTouchListener(this@EventListFragment))
        }
    }

    companion object {
        /**
         * Debounce delay in milliseconds for search input.
         */
        private const val SEARCH_REQUEST_DELAY = 300L
    }
}
