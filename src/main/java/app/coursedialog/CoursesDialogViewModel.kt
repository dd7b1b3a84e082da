/*
 * Runs debounced course searches for one school and tracks the dialog's selection. fetchCourses
 * pushes a query into searchQuery. internalSearchResult waits until no new query has arrived for
 * 300 ms, then skips the initial null and fetches courses on the IO dispatcher. mapLatest cancels
 * a fetch that is still running when a newer query arrives. Courses whose id appears in
 * currentSelection are returned as selected, and failures or thrown errors become TechnicalError.
 * searchResults exposes the result as LiveData.
 */
package app.coursedialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.errors2.TechnicalError
import com.zenterel.core.entities.Course
import data.user.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.ArrayList

class CoursesDialogViewModel(
    @JvmField val schoolId: String,
    @JvmField val selectedCoursesWhenOpen: List<Course>,
    @JvmField val userRepository: UserRepository
) : ViewModel() {
    /**
     * Starts as a copy of selectedCoursesWhenOpen, and each search reads it to restore checkmarks.
     */
    @JvmField
    var currentSelection = ArrayList(selectedCoursesWhenOpen)

    @JvmField
    val searchQuery = MutableStateFlow<String?>(null)

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    @JvmField
    val internalSearchResult = searchQuery
        .debounce(DEBOUNCE)
        .filterNotNull()
        .mapLatest { query ->
            when (val result = withContext(Dispatchers.IO) {
                userRepository.getCourses(query, schoolId)
            }) {
                is Result.Success -> {
                    val resultCourses = result.data.map { course ->
                        // Restoring selected courses which are recreated over typing
                        currentSelection.firstOrNull { it.id == course.id }?.let {
                            course.copy(selected = true)
                        } ?: course
                    }
                    Result.Success(resultCourses)
                }
                else -> TechnicalError
            }
        }
        .catch { cause ->
            Logger.error(cause)
            emit(TechnicalError)
        }

    @JvmField
    val searchResults = internalSearchResult.asLiveData()

    fun fetchCourses(query: String) {
        viewModelScope.launch {
            // A StateFlow ignores a value equal to its current one, so repeating the same text
            // starts no new search.
            searchQuery.emit(query)
        }
    }

    companion object {
        /**
         * A query that is replaced within 300 ms is never fetched.
         */
        private const val DEBOUNCE = 300L
    }
}
