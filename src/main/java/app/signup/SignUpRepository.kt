/*
 * Turns plain sign-up fields and ConfirmUserData into request objects for SignUpRemoteDataSource
 * and maps successful responses to Profile or EmailLookup through mapSuccess. signUp returns the
 * SignUpResponse result without mapping, so its error narrowing comes entirely from the data
 * source.
 */
package app.signup

import app.api.Result
import app.util.mapSuccess
import app.model.ConfirmUserData
import app.model.EmailLookup
import app.profile.Profile
import com.zenterel.core.entities.ConfirmUserDataRequest
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.School
import com.zenterel.core.entities.SignUpDataRequest
import com.zenterel.core.entities.SignUpResponse

class SignUpRepository(
  private val remoteDataSource: SignUpRemoteDataSource
) {

  var school: School? = null

  suspend fun confirmUser(data: ConfirmUserData): Result<Profile> {
    val snooze =  data.courses.isNotEmpty()
    // A single "No course" entry is sent as no course at all
    val shouldNotConvert = data.courses.size == 1 && data.courses.single().id == "No course"
    // Course ids are sent only when the list is non-empty and isn't just the placeholder: [No
    // course] gives an empty list, [a, b] gives two ids, and a placeholder mixed with other
    // courses is sent along with them.
    val courses =
      if (snooze && !shouldNotConvert) data.courses.map(Course::id)
      else emptyList()

    val userData = ConfirmUserDataRequest(
      first_name = data.firstName,
      last_name = data.lastName,
      year_of_graduation = data.yearOfGraduation,
      course_ids = courses ,
      study_level_id = data.studyLevelId
    )

    return remoteDataSource.confirmUser(userData).mapSuccess(ConfirmUserResultMapper.instance)
  }

  suspend fun signUp(
    firstName: String,
    lastName: String,
    email: String,
    password: String,
    uuid: String,
    promotionYear: Int,
    courses: List<String>,
    studyLevel: String
  ): Result<SignUpResponse> = remoteDataSource.signUp(
    SignUpDataRequest(firstName, lastName, email, password, uuid, promotionYear, courses, studyLevel)
  )

  /**
   * Passes the optional token through unchanged and, on success, keeps only the response's valid
   * flag.
   */
  suspend fun verifyEmail(email: String, token: String?): Result<EmailLookup> =
    remoteDataSource.verifyEmail(email, token).mapSuccess(EmailLookupResultMapper.instance)

  companion object
}
