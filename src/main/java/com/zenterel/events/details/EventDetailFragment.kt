/*
 * Fragment that shows one event's details. onCreateView inflates the layout and builds a binding
 * only after checking each required child view in a fixed order. onViewCreated then attaches an
 * adapter to the RecyclerView, observes four view-model streams and starts a load. onDestroyView
 * drops the binding and adapter again. The view model receives the navigation argument as a Koin
 * parameter, and the two trackers come from Koin by string qualifier.
 */
package com.zenterel.events.details

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.getKoin
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelpers
import app.util.ViewFinder as ViewLookup
import app.analytics2.AnalyticsTracker
import com.google.android.material.card.MaterialCardView
import com.zenterel.zenterel.R
import bindings.EventDetailBinding as FragmentEventDetailBinding
import app.analytics4.AnalyticsTracker as ScreenTracker
import app.observers.EventActionHandler
import app.observers.EventDetailAdapter
import app.observers.EventDetailFragmentArgs
import app.observers.EventDetailedLoader
import app.observers.EventDetailsViewModel
import display.Dimensions as AppUtils
import org.koin.core.qualifier.StringQualifier
import org.koin.core.parameter.parametersOf
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner
import app.rank.ui.BottomSpacingItemDecoration
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class EventDetailFragment : Fragment() {

    /**
     * Assigned only in onCreateView once every required view is found, and cleared in
     * onDestroyView. The !! uses in onViewCreated rely on that order.
     */
    @JvmField var binding: FragmentEventDetailBinding? = null

    /**
     * Rebuilt for each view in onViewCreated and released together with the binding.
     */
    @JvmField var adapter: EventDetailAdapter? = null

    private val argsViewModel by navArgs<EventDetailFragmentArgs>()

    /**
     * Fetched from Koin once, under the qualifier "analytics". SYNCHRONIZED locks the first access
     * so only one instance is taken.
     */
    val analytics: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AnalyticsTracker>(AnalyticsTracker::class, StringQualifier("analytics"), null)
    }
    /**
     * The Lazy object itself is exposed rather than a delegated property, so callers read it
     * through .value.
     */
    @JvmField val tracking = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ScreenTracker>(ScreenTracker::class, StringQualifier("tracking"), null)
    }

    /**
     * Passed to getViewModel as a function, so the navigation argument is read only when the view
     * model is actually created.
     */
    private val eventIdProvider = {
        parametersOf(argsViewModel.eventDetailedDTO)
    }

    /**
     * Cached by lazy after the first lookup, which returns the instance held in this fragment's
     * ViewModelStore or creates one.
     */
    val viewModel: EventDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(owner = {
            val storeOwner: ViewModelStoreOwner = this
            ViewModelScopeProvider(storeOwner, this as? SavedStateOwner)
        }, parameters = eventIdProvider)
    }

    /**
     * Kept as fields so the same observer instances are registered on every view creation.
     */
    private val loadingObserver = DispatchingObserver2(this, 0)

    private val errorObserver = DispatchingObserver(this, 0)

    private val itemsObserver = FragmentObserver2(this, 0)

    private val navigationObserver = FragmentObserver(this, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_event_detail, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.calendar_button
        // The lookups nest so that missingId always names the first view not found. Each success
        // updates missingId before the next lookup.
        val calendarButton = ViewLookup.findChildView(view, R.id.calendar_button) as ImageView?
        if (calendarButton != null) {
            missingId = R.id.close_button
            val closeButton = ViewLookup.findChildView(view, R.id.close_button) as ImageView?
            if (closeButton != null) {
                missingId = R.id.dialog_detailed_ad_item_fg_
                // This view is only checked for presence; it is not stored in the binding.
                if ((ViewLookup.findChildView(view, R.id.dialog_detailed_ad_item_fg_) as ConstraintLayout?) != null) {
                    // The cast runs only after the first three views are found, so a root that is
                    // not a CoordinatorLayout throws ClassCastException at this point.
                    val root = view as CoordinatorLayout
                    missingId = R.id.footer_container
                    val footerContainer = ViewLookup.findChildView(view, R.id.footer_container) as LinearLayoutCompat?
                    if (footerContainer != null) {
                        missingId = R.id.header_view
                        if ((ViewLookup.findChildView(view, R.id.header_view) as MaterialCardView?) != null) {
                            missingId = R.id.rv_detail
                            val rvDetail = ViewLookup.findChildView(view, R.id.rv_detail) as RecyclerView?
                            if (rvDetail != null) {
                                missingId = R.id.share_button
                                val shareButton = ViewLookup.findChildView(view, R.id.share_button) as ImageView?
                                if (shareButton != null) {
                                    binding = FragmentEventDetailBinding(
                                        root, calendarButton, closeButton, footerContainer, rvDetail, shareButton
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if rv_detail is absent,
        // missingId is still R.id.rv_detail and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before super so the old views can be released. binding stays null until the next
        // onCreateView.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen sets the status bar transparent again,
        // hides the action bar and sets loading to false.
        AppHelpers.setTransparentStatusBar(this)
        AppHelpers.disableHomeAsUp(this)
        AppHelpers.hideActionBar(this)
        AppHelpers.setLoading(this, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The night-mode flag is read once per view creation and passed to the adapter along with
        // a handler that holds this fragment.
        adapter = EventDetailAdapter(AppHelpers.isNightMode(this), EventActionHandler(this))

        with(binding!!) {
            rvDetail.let {
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(requireContext())
                // Adds a bottom spacing of 16 dp, converted to pixels and truncated by toInt.
                it.addItemDecoration(BottomSpacingItemDecoration(AppUtils.dpToPx(16).toInt(), null))
            }
        }

        // Each observer is bound to viewLifecycleOwner, so it detaches at onDestroyView and is
        // added again on the next onViewCreated without duplicates.
        viewModel.combinedState.observe(viewLifecycleOwner, navigationObserver)
        viewModel.stateData.observe(viewLifecycleOwner, errorObserver)
        viewModel.itemsData.observe(viewLifecycleOwner, loadingObserver)
        viewModel.stateUpdates.observe(viewLifecycleOwner, itemsObserver)

        // Called on every onViewCreated, so the load also runs again when the view is recreated.
        viewModel.launchJob { EventDetailedLoader(viewModel).load() }
        binding!!.closeButton.setOnClickListener(RouterClickListener(this, 0))
    }

    companion object
}
