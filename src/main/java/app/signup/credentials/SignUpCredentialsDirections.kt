/*
 * Builds the navigation action from the sign-up credentials screen to the sign-up info screen. Its
 * values are packed into a new Bundle each time arguments is read, under keys equal to the
 * property names.
 */
package app.signup.credentials

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R
import java.io.Serializable

public class SignUpCredentialsDirections private constructor() {
  /**
   * Defaults are an empty email and password, no school, isUserFromSSO true, and a null token,
   * first name and last name.
   */
  public data class ActionSignUpCredentialsFragmentToSignUpInfoFragment(
    public val email: String = "",
    public val password: String = "",
    public val school: School? = null,
    public val isUserFromSSO: Boolean = true,
    public val token: String? = null,
    public val firstName: String? = null,
    public val lastName: String? = null,
  ) : NavDirections {
    public override val actionId: Int get() = R.id.action_signUpCredentialsFragment_to_signUpInfoFragment

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("email", this.email)
      result.putString("password", this.password)
      // School is stored as Parcelable if it implements that interface, otherwise as Serializable;
      // if it is neither, no school key is written at all, while a null school is still stored
      // under whichever branch applies.
      if (Parcelable::class.java.isAssignableFrom(School::class.java)) {
        result.putParcelable("school", this.school as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(School::class.java)) {
        result.putSerializable("school", this.school as Serializable?)
      }
      result.putBoolean("isUserFromSSO", this.isUserFromSSO)
      result.putString("token", this.token)
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      return result
    }
  }

  public companion object
}
