/*
 * Runs the sign-up request from the collected form values and turns the outcome into a value on
 * signUpResult. A successful response has its tokens handled, and the profile is refreshed. When
 * the tokens are saved and the profile loads, a follow-up job is launched and the user and school
 * ids are pushed to analytics, A/B testing and tracking. Token failures are mapped to a single
 * error, with token-specific errors taking precedence over a failed profile refresh.
 */
package signupinfo

import unleash.toggles.UserAttribute
import app.api.Result
import app.applicationtype.ResumeUploaded
import app.applicationtype.SchoolId
import app.applicationtype.ShortlistOptin
import app.applicationtype.Subdomain
import app.di.EmailPreferences
import app.errors2.ConfirmAccountError
import app.errors2.EmptyFieldsError
import app.errors2.SaveTokensError
import app.errors2.SignUpSaveTokensError
import app.errors2.TechnicalError
import logging.Logger
import app.profile.Profile
import app.profile.isShortlisted
import app.profile.hasUploadedResume
import app.util.isNotNullOrEmpty
import com.zenterel.analytics.legacy.AnalyticsTraits

suspend fun SignUpInfoViewModel.proceedSignUpContinuation() {
    // Order matters: at the destructuring below, the third and fourth entries become the email and
    // password sent to signUp.
    val domain = listOf<String?>(
        this.firstName.value,
        this.lastName.value,
        this.firstNameInput,
        this.lastNameInput
    )
    val signUpResponse = if (domain.none { it.isNullOrEmpty() }) {
        // The destructuring is safe only because the list above always has four entries.
        val (firstName, lastName, email, password) = domain.map { it.orEmpty() }
        val schoolId = this.school.id

        val promotionYear = this.promotionYear.value!!
        val courses = this.courses.value!!
        // A single "No course" entry is sent as no courses at all
        val courseList = courses.takeIf { !(!it.isNotNullOrEmpty() || (courses.size == 1 && courses.first().id == "No course")) }
            .orEmpty().map { it.id }
        val studyLevel = this.selectedStudyLevel.value!!.id
        // Clearing the result before the request makes any earlier error stop showing while
        // sign-up runs.
        this.signUpResult.value = Result.Empty
        signUpRepository.signUp(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            uuid = schoolId,
            promotionYear = promotionYear,
            courses = courseList,
            studyLevel = studyLevel
        )
    } else {
        // When any of the four values is missing, no request is made and this error takes the
        // place of the response.
        EmptyFieldsError
    }
    if (signUpResponse is Result.Success) {
        val tokens = handleSignUpResult(signUpResponse)
        // The profile is refreshed whether or not the tokens were handled successfully.
        val result = profileRepository.refreshProfile()
        if (tokens is Result.Success) {
            if (result is Result.Success) {
                val profile = result.data as Profile
                // On full success this function leaves signUpResult at Result.Empty and hands the
                // profile result to the launched job.
                this.launchJob(jobTitle = rolloutJobTag) { HandleSignupSuccessCoroutine(this@proceedSignUpContinuation, result)() }
                analytics.setTrait(AnalyticsTraits.USER_ID, profile.userId)
                analytics.setTrait(AnalyticsTraits.SCHOOL_ID, profile.school.uuid)
                abTesting.setContext(UserAttribute.USER_ID, profile.userId)
                abTesting.setContext(UserAttribute.SCHOOL_ID, profile.school.uuid)
                tracking.identify(
                    profile.userId,
                    SchoolId(profile.school.uuid),
                    Subdomain(profile.school.organizationDomain),
                    ShortlistOptin(profile.isShortlisted()),
                    ResumeUploaded(profile.hasUploadedResume())
                )
            }
            // When the tokens succeed but the profile fails, the failure is shown, yet the email
            // below is still stored.
            if (result is Result.Failure) {
                this.signUpResult.value = result
            }
            // The value stored here is firstNameInput, the same value sent as the email.
            EmailPreferences.email = this.firstNameInput
        }
        if (tokens is Result.Failure) {
            // The fallback error depends on whether the profile refresh failed too
            val error = when {
                tokens is ConfirmAccountError -> {
                    Logger.log("SignUpInfoViewModel : ${(tokens as ConfirmAccountError).message}")
                    // Of the token errors, only an unconfirmed account also stores the email.
                    EmailPreferences.email = this.firstNameInput
                    ConfirmAccountError
                }

                tokens is SaveTokensError -> {
                    Logger.i("SignUpInfoViewModel : ${(tokens as SaveTokensError).message}")
                    SaveTokensError
                }

                // This branch is reached only when the token error is neither of the two above.
                result is Result.Failure -> {
                    Logger.i("SignUpInfoViewModel : ${SignUpSaveTokensError.message}")
                    SignUpSaveTokensError
                }

                else -> {
                    Logger.i("SignUpInfoViewModel : ${TechnicalError.message}")
                    TechnicalError
                }
            }
            this.signUpResult.value = error as Result.Failure
        }
    }
    // Failures from signUp itself, and the missing-fields error if it is a Failure, are published
    // unchanged.
    if (signUpResponse is Result.Failure) {
        this.signUpResult.value = signUpResponse
    }
}
