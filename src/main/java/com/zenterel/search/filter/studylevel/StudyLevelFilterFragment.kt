/*
 * Lists study levels from the view model so the user can toggle them, along with a confirm button
 * whose enabled state the view model drives. onCreateView inflates the layout and builds binding
 * from the confirm button and the list, throwing if either is missing. onViewCreated sets up the
 * action bar, wires the button and the adapter, and registers two LiveData observers on the view
 * lifecycle. Row taps return through onStudyLevelClicked, which writes a new list into the view
 * model. updateList and observeConfirmButton are the points where lists and button state reach the
 * views. binding and adapter exist only between onCreateView and onDestroyView.
 */
package com.zenterel.search.filter.studylevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import layouts.FilterListBinding
import studylevel2.ConfirmButtonObserver
import studylevel2.StudyLevelAdapter
import studylevel2.StudyLevelData
import studylevel2.StudyLevelFilterViewModel
import studylevel2.StudyLevelListObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewFinder
import app.util.AppHelpers.Companion.setActionBarTitle
import app.util.AppHelpers.Companion.setupBackActionBar
import app.api.OneTimeValue

/**
 * Study level filter screen. The adapter reports row taps back through onStudyLevelClicked.
 */
class StudyLevelFilterFragment : Fragment(), StudyLevelAdapter.OnStudyLevelClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * From Koin, scoped to this fragment, not the activity.
     */
    val viewModel: StudyLevelFilterViewModel by viewModel()

    /**
     * Created in onViewCreated and cleared in onDestroyView; while it is null, updateList does
     * nothing.
     */
    var adapter: StudyLevelAdapter? = null

    var binding: FilterListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_study_level_filter, container, false)

        val fgFilterStudyLevelBtnConfirmView =
            ViewFinder.findChildViewById<MainButtonView>(view, R.id.fg_filter_study_level_btn_confirm)
        // Each required view is checked in turn; the first missing one throws a
        // NullPointerException with its resource name, so binding is never half-built.
        if (fgFilterStudyLevelBtnConfirmView != null) {
            val fgFilterStudyLevelRvView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.fg_filter_study_level_rv)
            if (fgFilterStudyLevelRvView != null) {
                // The root must be a ConstraintLayout, otherwise the cast throws
                // ClassCastException.
                binding =
                    FilterListBinding(
                        view as ConstraintLayout, fgFilterStudyLevelBtnConfirmView,
                        fgFilterStudyLevelRvView, 1,
                    )
            } else {
                val missingId = view.resources.getResourceName(R.id.fg_filter_study_level_rv)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            val missingId = view.resources.getResourceName(R.id.fg_filter_study_level_btn_confirm)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar(this)
        setActionBarTitle(this, getString(R.string.search_filter_study_level_view_title))

        // Reads binding with !!, so it relies on onCreateView having assigned it.
        binding!!.fgFilterStudyLevelBtnConfirm.setOnClickListener(ActionClickListener(this, 11))

        // A local non-null snapshot shadows the property, so the next lines need no further !!.
        val binding = binding!!
        adapter = StudyLevelAdapter(this)
        binding.fgFilterStudyLevelRv.adapter = adapter
        binding.fgFilterStudyLevelRv.layoutManager = LinearLayoutManager(requireContext())

        // Because the observers are tied to viewLifecycleOwner, they are removed when the view is
        // destroyed and do not pile up when the view is recreated.
        viewModel.studyLevelItemsLive.observe(viewLifecycleOwner, StudyLevelListObserver(this))
        viewModel.confirmButtonEnabled.observe(
            viewLifecycleOwner,
            ConfirmButtonObserver(this),
        )
    }

    override fun onStudyLevelClicked(studyLevelData: StudyLevelData) {
        // Rows are matched by availableStudyLevel.id. Example: for ids 1, 2 and 3, tapping id 2
        // while its isSelected is false writes a new list where id 2 is selected and ids 1 and 3
        // are the same instances as before. If the current value is null, null is written back.
        val studyLevelItems = viewModel.studyLevelItems
        // Replaces the tapped study level with a copy whose selection state is toggled.
        studyLevelItems.setValue(
            studyLevelItems.value?.map { item ->
                if (item.availableStudyLevel.id == studyLevelData.availableStudyLevel.id) {
                    // The new state is the negation of the tapped row's isSelected, while
                    // filterResults are taken from the stored item.
                    StudyLevelData(item.availableStudyLevel, !studyLevelData.isSelected, item.filterResults)
                } else {
                    item
                }
            },
        )
    }

    /** The rows as the view model lists them. */
    fun updateList(items: List<StudyLevelData>) {
        // Does nothing when no adapter exists, which is the case before onViewCreated and after
        // onDestroyView.
        adapter?.submitList(items)
    }

    /** The confirm button is enabled once the choice differs from the one kept. */
    fun observeConfirmButton(event: OneTimeValue<Boolean>?) {
        // A null event, or a value other than true, disables the button; nothing happens while
        // binding is null.
        binding?.fgFilterStudyLevelBtnConfirm?.setEnabledState(event?.value == true)
    }
}
