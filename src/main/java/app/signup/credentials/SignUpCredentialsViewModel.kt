package app.signup.credentials

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsTracker
import app.signup.SignUpRepository
import app.tracking.Tracker
import com.zenterel.core.entities.School
import kotlinx.coroutines.launch

/**
 * The credentials step of sign-up: the e-mail and password typed, the password rules, and the check that the e-mail
 * may sign up at the school (EmailLookup) before the personal info step.
 */
class SignUpCredentialsViewModel(
    val signUpRepository: SignUpRepository,
    analyticsTracker: AnalyticsTracker,
    externalAnalytics: Tracker,
) : ViewModel() {
    val analytics = analyticsTracker
    val tracking = externalAnalytics

    var school: School? = null

    val usernameInput = MutableLiveData<String>()
    val passwordInput = MutableLiveData<String>()

    /** The password rules: at least 8 characters, a capital, a lowercase letter and a number. */
    val passwordValidity: LiveData<Boolean> = passwordInput.map { password ->
        password.length >= 8 && password.any { it.isUpperCase() } && password.any { it.isLowerCase() } && password.any { it.isDigit() }
    }
    val stepValidity: LiveData<Boolean> = passwordInput.map { password -> password.any { it.isLowerCase() } }
    val numberRuleValidity: LiveData<Boolean> = passwordInput.map { password -> password.any { it.isDigit() } }
    val lengthRuleValidity: LiveData<Boolean> = passwordInput.map { password -> password.length >= 8 }
    val capitalRuleValidity: LiveData<Boolean> = passwordInput.map { password -> password.any { it.isUpperCase() } }

    /** Whether the e-mail typed is well formed. */
    val usernameValidity: LiveData<Boolean> = usernameInput.map { isEmail(it) }

    /** The e-mail field's error: something typed that is no e-mail. */
    val usernameLive = MediatorLiveData<Boolean>().apply { addSource(usernameInput) { value = it.isNotEmpty() && !isEmail(it) } }

    /** Both fields good: the next step may be asked for. */
    val formValidity = MediatorLiveData<Boolean>().apply {
        val update = { _: Any? -> value = isEmail(usernameInput.value.orEmpty()) && passwordValidity.value == true }
        addSource(usernameInput, update)
        addSource(passwordValidity, update)
    }

    val emailAvailable = MutableLiveData<Boolean>()
    /** The answer of the last check: true lets the user on. */
    val emailValidity = MutableLiveData<Boolean>()
    val nextStepEnabled = MutableLiveData<Boolean>()
    /** Set when the e-mail can't sign up at the school, with the reason when there is one. */
    val messageLive = MutableLiveData<String?>()

    private val exceptionHandler = SignUpErrorHandler(this)

    /** Losing the focus shows the fields' errors anew. */
    fun onFocusChange(screen: String, hasFocus: Boolean) {
        if (!hasFocus) usernameInput.value?.let { usernameInput.postValue(it) }
    }

    fun checkEmailValidity(schoolId: String, email: String) {
        usernameInput.value = email
        viewModelScope.launch(exceptionHandler) {
            verifyEmailExistsCoroutine(this@SignUpCredentialsViewModel)
            if (emailAvailable.value == true) {
                emailValidity.value = true
                nextStepEnabled.value = true
            } else {
                emailValidity.value = false
                nextStepEnabled.value = false
                messageLive.value = null
            }
        }
    }

    private fun isEmail(text: String) = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
