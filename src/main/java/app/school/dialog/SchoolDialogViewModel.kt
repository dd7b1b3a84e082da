/*
 * Turns search text into school lists for the dialog. Each query goes into searchQuery, waits for
 * 300 ms without a newer value, then runs one repository lookup on the IO dispatcher, and the
 * result is exposed as LiveData. remoteSearch chooses which repository call is used, and
 * onSchoolSelected holds the caller's callback for the fragment.
 */
package app.school.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.errors2.TechnicalError
import com.zenterel.core.entities.School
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

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SchoolDialogViewModel(private val userRepository: UserRepository) : ViewModel() {

    val searchQuery = MutableStateFlow<String?>(null)
    var remoteSearch = true
    var onSchoolSelected: ((School) -> Unit)? = null

    /**
     * Typing "a", "ab" and "abc" within 300 ms gives a single lookup for "abc". The initial null
     * is dropped, and mapLatest cancels a lookup that is still running when a newer query arrives.
     */
    private val schoolsFlow = searchQuery.debounce(300L).filterNotNull().mapLatest { query ->
        try {
            val searchResult = withContext(Dispatchers.IO) {
                if (remoteSearch) userRepository.getWWWSchools(query)
                else userRepository.getSchools(query)
            }
            // Any result that is not a success becomes the shared TechnicalError, so the
            // repository's own failure details are not passed on.
            if (searchResult is Result.Success<*>) searchResult else TechnicalError
        } catch (e: Throwable) {
            Logger.error(e)
            TechnicalError
        }
    }.catch {
        emit(TechnicalError)
    }

    val schools = schoolsFlow.asLiveData()

    fun updateSearchQuery(query: String?) {
        viewModelScope.launch {
            searchQuery.value = query
        }
    }

    companion object
}
