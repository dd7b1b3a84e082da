/*
 * Shows a bottom sheet where the user searches courses and ticks several of them, keeping the
 * ticked set in the view model's currentSelection. Each change to the text field starts a new
 * fetch, and the observed searchResults feed the list. Each tick or untick arrives in
 * onCourseSelected, which enables `duration` only while the selection differs from
 * selectedCoursesWhenOpen. onCreateView must build the binding before onViewCreated wires the
 * listeners, and onDestroyView detaches the text watcher before dropping the binding. The view
 * model is resolved lazily with a key built from the schoolId and selectedCoursesWhenOpen
 * arguments.
 */
package com.zenterel.sharedcomponents.coursedialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coursedialog.CourseSearchBinding as ViewGalriTecCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.coursedialog.BottomSheetExpander
import app.coursedialog.CourseAdapter
import app.coursedialog.CourseIdComparator
import app.coursedialog.CourseIdSortComparator
import coursedialog.CourseRemovalPredicate
import app.coursedialog.CoursesDialogViewModel
import coursedialog.EditorActionListener
import endicon.ConfirmClickListener
import parameters.SelectedCoursesKey
import app.util.AppHelpers
import util.ViewBindingUtils

class CoursesDialog : BottomSheetDialogFragment(), CourseAdapter.OnCourseClickListener {

    /**
     * Resolved on the first read of viewModel; NONE means no locking, so that first read must
     * happen on a single thread, here the main thread through the lifecycle callbacks.
     */
    private val viewModelLazy: Lazy<CoursesDialogViewModel> = lazy(LazyThreadSafetyMode.NONE, CoursesViewModelResolver(this, ViewModelStoreProvider(this), SelectedCoursesProvider()))
    val viewModel by viewModelLazy

    /**
     * Non-null only between a successful onCreateView and onDestroyView; every binding!! below
     * relies on that window.
     */
    var binding: ViewGalriTecCardBinding? = null
    /**
     * Read lazily, and also read from SelectedCoursesProvider when the view model is built.
     */
    private val schoolId: Lazy<String> = lazy(SchoolIdProvider())
    private var searchWatcher: SearchTextWatcher? = null
    /**
     * Assigned in onViewCreated, and only while an activity is attached.
     */
    lateinit var autoSuggestCourseAdapter: CourseAdapter

    override fun onCourseSelected(course: Course, isChecked: Boolean) {
        if (isChecked) {
            // Matches by id rather than by equality, so a course already in the selection is never
            // added twice.
            if (!viewModel.currentSelection.any { it.id == course.id }) {
                viewModel.currentSelection.add(course)
            }

        } else {
            viewModel.currentSelection.removeIf(CourseRemovalPredicate(course))
        }
        // Sorted copies are compared element by element; for example, opened with [A, B],
        // unticking B leaves [A], which differs and enables it, and ticking B again restores an
        // equal list and disables it.
        binding!!.duration.setEnabledState(
            viewModel.selectedCoursesWhenOpen.sortedWith(CourseIdComparator()) !=
                viewModel.currentSelection.sortedWith(CourseIdSortComparator()))
        AppHelpers.hideKeyboard(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setOnShowListener(BottomSheetExpander(this))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Inflated without attaching to container; the lookups below fail fast with the resource
        // name of the first missing child.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_autocomplete_with_button, container, false)
        val layout = view as ConstraintLayout
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.bottom_sheet_with_button_bt_back
        val back = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_bt_back) as ImageView?
        if (back != null) {
            missingId = R.id.bottom_sheet_with_button_bt_erase
            val erase = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_bt_erase) as ImageView?
            if (erase != null) {
                missingId = R.id.bottom_sheet_with_button_btn_confirm
                val confirm = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_btn_confirm) as MainButtonView?
                if (confirm != null) {
                    missingId = R.id.bottom_sheet_with_button_et_autocomplete
                    val editText = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_et_autocomplete) as EditText?
                    if (editText != null) {
                        missingId = R.id.bottom_sheet_with_button_layout_edit_text
                        val editTextLayout = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_layout_edit_text) as MaterialCardView?
                        if (editTextLayout != null) {
                            missingId = R.id.bottom_sheet_with_button_rv_autocomplete
                            val recycler = ViewBindingUtils.findChildViewById(view, R.id.bottom_sheet_with_button_rv_autocomplete) as RecyclerView?
                            if (recycler != null) {
                                missingId = R.id.view
                                // This child is only checked for presence and is not kept in the
                                // binding.
                                if ((ViewBindingUtils.findChildViewById(view, R.id.view) as View?) != null) {
                                    // The binding takes the root followed by the six found views
                                    // in lookup order.
                                    binding = ViewGalriTecCardBinding(layout, back, erase, confirm, editText, editTextLayout, recycler)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // The watcher is detached before binding is cleared because afterTextChanged dereferences
        // binding!!, so a later text change would otherwise throw.
        binding!!.name.removeTextChangedListener(searchWatcher)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchWatcher = SearchTextWatcher()
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and a recreated
        // view gets a fresh observer rather than a duplicate.
        viewModel.searchResults.observe(viewLifecycleOwner, ObserverDispatcher(this, 22))
        // With no activity attached, the adapter, the list setup, the text watcher, the hint and
        // these two click listeners are all skipped.
        activity?.let { activity ->
            autoSuggestCourseAdapter = CourseAdapter(this)
            binding!!.title.apply {
                adapter = autoSuggestCourseAdapter
                layoutManager = LinearLayoutManager(activity)
            }
            binding!!.name.apply {
                // Qualified with the outer class because inside apply the receiver is the text
                // field.
                addTextChangedListener(this@CoursesDialog.searchWatcher)
                hint = getString(R.string.signup_courses_placeholder)
            }
            binding!!.image.setOnClickListener(ActionClickListener(this, 12))
            binding!!.description.setOnClickListener(DispatchClickListener(this, 10))
        }
        binding!!.name.setOnEditorActionListener(EditorActionListener(this))
        binding!!.duration.setOnClickListener(ConfirmClickListener(this,18))
        // Starts a fetch with an empty query before the user types anything.
        viewModel.fetchCourses("")
    }

    inner class SearchTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Shows `description` only while the text is non-empty; every change, including
            // clearing the field, starts a new fetch.
            binding!!.description.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
            viewModel.fetchCourses(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private inner class SchoolIdProvider : () -> String {
        /**
         * Falls back to an empty string when the arguments or the key are absent.
         */
        override fun invoke(): String = arguments?.getString("schoolId") ?: ""
    }

    private inner class SelectedCoursesProvider : () -> Any {
        override fun invoke(): SelectedCoursesKey {
            // Falls back to an empty array when the argument is absent.
            val list = arguments?.getParcelableArray("selectedCoursesWhenOpen")?.filterIsInstance<Course>()?.toTypedArray() ?: arrayOf()
            // The key wraps a two-element list: the schoolId first, then the courses as a list;
            // reading schoolId.value here triggers its lazy lookup.
            return SelectedCoursesKey(arrayOf<Any>(schoolId.value, list.toList()).toList())
        }
    }

    companion object
}
