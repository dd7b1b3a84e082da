/*
 * Converts the ProfileResponse from the confirm-user call into a Profile by delegating to
 * ProfileMapper; SignUpRepository uses the shared instance.
 */
package app.signup

import app.profile.Profile
import app.profile.ProfileMapper
import com.zenterel.core.entities.profile.ProfileResponse

class ConfirmUserResultMapper : (ProfileResponse) -> Profile {

  override fun invoke(p1: ProfileResponse): Profile {
    return ProfileMapper.toProfile(p1)
  }

  companion object {
    @JvmField
    val instance = ConfirmUserResultMapper()
  }
}
