package splashscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.model.VersionStatus
import app.splash.SplashRepository
import kotlinx.coroutines.launch

/**
 * Asks the start-up config whether this version of the app is still supported, and publishes the answer.
 */
class SplashViewModel(private val splashRepository: SplashRepository, private val appVersion: String) : ViewModel() {
    private val status = MutableLiveData<VersionStatus>()
    val events: LiveData<VersionStatus> = status

    init {
        viewModelScope.launch {
            // A failed call does not block the start: the version counts as up to date.
            val config = splashRepository.getSplashConfig(appVersion)
            status.value = (config as? Result.Success)?.data?.versionStatus ?: VersionStatus.UP_TO_DATE
        }
    }
}
