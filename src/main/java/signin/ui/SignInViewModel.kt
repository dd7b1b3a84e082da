/*
 * Holds the sign-in form's email and password, checks the email through the repository and
 * publishes the outcome through LiveData. checkMailProcess either posts a success and stores the
 * organization domain, or stores a bypass token and sets isLoading to true, or posts the failure.
 * The form-valid mediator follows the email through a validation observer added at construction
 * and removed in onCleared.
 */
package signin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.click.ValidationObserver
import app.deeplink2.LaunchViewModel
import app.di.EmailPreferences
import app.errors2.BypassSsoError
import app.model.ConnectInfo
import coroutines.DefaultCoroutineProvider as LaunchDefaults
import signin.SignInRepository

class SignInViewModel(
    val signInRepository: SignInRepository,
    val analytics: AnalyticsTracker,
    val tracking: app.analytics4.AnalyticsTracker
) : LaunchViewModel(LaunchDefaults) {

    /**
     * Set from a BypassSsoError's organizationDomain, and later passed as the bypass token for the
     * password sign-in.
     */
    var token: String? = null
    val currentStep = "checkEmail"
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String?>()

    val formValidMediator = MediatorLiveData<Boolean>()
    val formValid: LiveData<Boolean> by lazy { formValidMediator }

    val _emailValid = MutableLiveData<Boolean>()
    val emailValid: LiveData<Boolean> by lazy { _emailValid }
    val _state = MutableLiveData<OneTimeValue<Result<ConnectInfo>>>()
    val state: LiveData<OneTimeValue<Result<ConnectInfo>>> by lazy { _state }
    val _passwordValid = MutableLiveData<Boolean>()
    val passwordValid: LiveData<Boolean> by lazy { _passwordValid }
    val emailCheckResult = MutableLiveData<Pair<String, String>?>(null)

    /** True once an SSO bypass token is known and the password is expected */
    val isLoading = MutableLiveData(false)
    init {

        val emailValidationObserver = ValidationObserver(
            formValidMediator, listOf(email)
        )

        formValidMediator.addSource(email, emailValidationObserver)
    }
    override fun onCleared() {

        formValidMediator.removeSource(email)
    }
    suspend fun checkMailProcess(email: String): Result<ConnectInfo> {

        // The email is saved in preferences before the lookup, so it is kept even when the lookup
        // fails.
        EmailPreferences.email = email
        val data = signInRepository.getConnectInfo(email)

        (data as? Result.Success)?.let {

            isLoading.postValue(false)
            _state.postValue(OneTimeValue(it))
            val organisation = it.data.organizationDomain
            EmailPreferences.sharedPreferences.edit().putString(ORG_DOMAIN, organisation).apply()
        }
        (data as? Result.Failure)?.let {

            when {
                // A BypassSsoError is not posted to state; instead it moves the flow to the
                // password step by setting isLoading to true.
                it is BypassSsoError -> {
                    token = it.organizationDomain
                    isLoading.postValue(true)
                }
                else -> _state.postValue(OneTimeValue(it))
            }
        }
        return data
    }

    companion object {
        private const val ORG_DOMAIN = "ORG_DOMAIN"
    }
}
