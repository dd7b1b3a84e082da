/*
 * Shows a bottom sheet for picking a single course by searching. Each edit in the text field
 * starts a new fetch, and the observed searchResultsLiveData feeds a ProfileListAdapter. Choosing
 * a course posts it as a fragment result under COURSE_REQUEST and COURSE_RESULT_KEY on the
 * activity's fragment manager, then dismisses the sheet. The binding lives only between
 * onCreateView and onDestroyView, and the view model is resolved lazily with the schoolId
 * argument.
 */
package com.zenterel.sharedcomponents.coursedialog_simple_selection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import bundles.StyleableAttributes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import course.selection.BottomSheetExpandListener
import course.selection.CourseSearchViewModel
import course.selection.CourseSelectionListener
import app.analytics.AnalyticsEvents
import app.profile.ui.ProfileListAdapter
import search.CompanySearchBinding
import app.util.AppHelpers

class SimpleCourseDialog : BottomSheetDialogFragment(), CourseSelectionListener {

    /**
     * Resolved on the first read of viewModel without locking, so that first read must stay on one
     * thread.
     */
    private val viewModelLazy: Lazy<CourseSearchViewModel> = lazy(LazyThreadSafetyMode.NONE, SimpleCourseViewModelResolver(this, SimpleViewModelStoreProvider(this), SchoolIdArgumentProvider()))
    val viewModel by viewModelLazy

    var binding: CompanySearchBinding? = null
    private var searchWatcher: SearchTextWatcher? = null
    lateinit var autoSuggestCourseAdapter: ProfileListAdapter

    companion object {
        const val COURSE_RESULT_KEY = "courseResult"
        const val COURSE_REQUEST = "requestCourse"
    }

    /**
     * The result goes to the activity's supportFragmentManager, so a listener for COURSE_REQUEST
     * must be registered there; requireActivity throws if the fragment is detached.
     */
    override fun onCourseSelected(course: Course) {
        AppHelpers.hideKeyboard(this)
        requireActivity().supportFragmentManager.setFragmentResult(COURSE_REQUEST, StyleableAttributes.bundleOf(Pair(COURSE_RESULT_KEY, course)))
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setOnShowListener(BottomSheetExpandListener(this))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Inflated against container, and the binding is kept until onDestroyView clears it.
        binding = CompanySearchBinding.inflate(layoutInflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detached before the binding is nulled because afterTextChanged dereferences binding!!.
        binding!!.editText.removeTextChangedListener(searchWatcher)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchWatcher = SearchTextWatcher()
        // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed.
        viewModel.searchResultsLiveData.observe(this.viewLifecycleOwner, DispatchObserver(this, 17))
        // Without an attached activity, the adapter, the text field setup and both click listeners
        // are skipped.
        activity?.let { activity ->
            autoSuggestCourseAdapter = ProfileListAdapter(this)

            binding!!.recycler.adapter = autoSuggestCourseAdapter
            binding!!.recycler.layoutManager = LinearLayoutManager(activity)
            binding!!.editText.let {
                it.addTextChangedListener(searchWatcher)
                // Focuses the field and opens the keyboard as soon as the sheet's view is set up.
                it.requestFocusAndShowKeyboard()
                it.hint = getString(R.string.signup_courses_placeholder)
            }

            binding!!.back.setOnClickListener(DispatchingClickListener(this,21))
            binding!!.erase.setOnClickListener(ClickListener(this,17))
        }

        viewModel.fetchCourses("")
    }

    inner class SearchTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // `erase` is visible only while there is text; each change, including clearing the
            // field, refetches.
            binding!!.erase.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
            viewModel.fetchCourses(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private inner class SchoolIdArgumentProvider : () -> Any {
        override fun invoke(): Any {
            // Passes the schoolId, or an empty string when it is absent, as the single parameter.
            return AnalyticsEvents.parametersOf(arrayOf(arguments?.getString("schoolId") ?: ""))
        }

    }
}
