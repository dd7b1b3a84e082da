/*
 * Searches one school's courses as the user types. fetchCourses writes each query into a state
 * flow, which is debounced for 300 ms and skips the initial null. The latest query is then looked
 * up through the repository on the IO dispatcher. Results reach the UI through
 * searchResultsLiveData, and any non-success result or thrown error arrives there as a
 * TechnicalError.
 */
package course.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.errors2.TechnicalError
import logging.Logger
import com.zenterel.core.entities.Course
import data.user.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseSearchViewModel(
    private val schoolId: String,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as null so nothing is searched before the first query; a StateFlow ignores a value
     * equal to its current one, so the same query twice searches once.
     */
    private val searchQuery = MutableStateFlow<String?>(null)
    private val searchResults = searchQuery
        .debounce(DEBOUNCE_TIME)
        .filterNotNull()
        .mapLatest { searchCourses(it) }
        .catch { error: Throwable ->
            Logger.log(error)
            emit(TechnicalError)
        }

    val searchResultsLiveData = searchResults.asLiveData()

    /**
     * Every result other than Success, whatever its kind, is mapped to TechnicalError.
     */
    private suspend fun searchCourses(query: String): Result<List<Course>> {
        val result = withContext(Dispatchers.IO) { userRepository.getCourses(query, schoolId) }
        return when (result) {
            is Result.Success -> result
            else -> TechnicalError
        }
    }

    fun fetchCourses(query: String) {
        viewModelScope.launch {
            searchQuery.value = query
        }
    }

    companion object {
        /**
         * Milliseconds, as debounce expects.
         */
        private const val DEBOUNCE_TIME = 300L
    }
}
