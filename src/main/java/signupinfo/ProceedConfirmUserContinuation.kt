/*
 * Confirms the user's names and study details and publishes the outcome on signUpResult. Nothing
 * runs unless both names are set. signUpResult is reset to Result.Empty first, and then either an
 * SSO session is requested or the repository's confirmUser is called with the collected values.
 */
package signupinfo

import app.api.Result
import app.model.ConfirmUserData

suspend fun SignUpInfoViewModel.proceedConfirmUserContinuation(token: String) {
    val name = listOf<String?>(
        this.firstName.value,
        this.lastName.value,
    )
    // If either name is null or empty, the function returns without touching signUpResult.
    if (name.none { it.isNullOrEmpty() }) {
        val (firstName, lastName) = name.map { it.orEmpty() }
        this.signUpResult.value = Result.Empty
        // These non-null assertions throw if the promotion year, courses or study level were never
        // set.
        val promotionYear = this.promotionYear.value!!
        val courses = this.courses.value!!
        val studyLevel = this.selectedStudyLevel.value!!.id
        // An SSO sign-up without a loaded profile still needs a session before confirming
        val confirmUserResult = if (this.isSsoFlow && this.profile == null) {
            getSessionForSSO(token, firstName, lastName)
        } else {
            this.signUpRepository.confirmUser(
                data = ConfirmUserData(
                    firstName = firstName,
                    lastName = lastName,
                    yearOfGraduation = promotionYear,
                    courses = courses,
                    studyLevelId = studyLevel,
                )
            )
        }
        // Only Success or Failure results are published; any other result leaves signUpResult at
        // Result.Empty.
        if (confirmUserResult is Result.Success) {
            this.signUpResult.value = confirmUserResult
        }
        if (confirmUserResult is Result.Failure) {
            this.signUpResult.value = confirmUserResult
        }
    }
}
