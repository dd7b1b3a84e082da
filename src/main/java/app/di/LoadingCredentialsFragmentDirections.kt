/*
 * Builds the navigation directions for the four actions that leave the loading-credentials screen.
 * Each nested class pairs a fixed action id from R.id with its arguments, and packs those
 * arguments into a Bundle under keys spelled exactly like its property names. Only the sign-up
 * action has a companion factory; the other three are built with their constructors. Every class
 * compares and hashes its properties value by value, so two directions with equal arguments are
 * equal and hash alike.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R
import java.io.Serializable

class LoadingCredentialsFragmentDirections private constructor() {
  companion object {
    /**
     * isUserFromSSO defaults to true but comes before parameters with no default, so it can be
     * left out only when token, firstName and lastName are passed by name.
     */
    fun actionLoadingCredentialsFragmentToSignUpInfoFragment(
      email: String,
      password: String,
      school: School?,
      isUserFromSSO: Boolean = true,
      token: String?,
      firstName: String?,
      lastName: String?
    ): NavDirections =
        ActionLoadingCredentialsFragmentToSignUpInfoFragment(email, password, school,
            isUserFromSSO, token,
        firstName, lastName)
  }

  /**
   * With no argument, hasErrorOccurred is false and is still written to the Bundle as false.
   */
  class ActionLoadingCredentialsFragmentToSchoolChoiceFragment(val hasErrorOccurred: Boolean =
      false) : NavDirections {
    override val actionId: Int = R.id.action_loadingCredentialsFragment_to_schoolChoiceFragment

    /**
     * The getter builds a new Bundle on every read, so edits to a returned Bundle are not seen by
     * the next read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("hasErrorOccurred", hasErrorOccurred)
        return result
      }

    override fun toString(): String =
        "ActionLoadingCredentialsFragmentToSchoolChoiceFragment(hasErrorOccurred=$hasErrorOccurred)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing javaClass rejects null and any other type before the cast below, so the cast
      // cannot fail.
      if (javaClass != other?.javaClass) return false

      other as ActionLoadingCredentialsFragmentToSchoolChoiceFragment

      if (hasErrorOccurred != other.hasErrorOccurred) return false

      return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
      val result = if (hasErrorOccurred) 1 else 0
      return result
    }
  }

  /**
   * Every property has a default, so this class can be built with no arguments: email and password
   * become empty strings, isUserFromSSO becomes true and the rest become null.
   */
  class ActionLoadingCredentialsFragmentToSignUpInfoFragment(
    val email: String = "",
    val password: String = "",
    val school: School? = null,
    val isUserFromSSO: Boolean = true,
    val token: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_loadingCredentialsFragment_to_signUpInfoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        result.putString("password", this.password)
        // The check is on the School class, not on the value, so every instance takes the same
        // branch. If School is neither Parcelable nor Serializable, no "school" key is written at
        // all, even for a non-null school. A null school is stored as null under the key.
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

    /**
     * The hash starts from email's hash, then for each later property in declaration order
     * multiplies by 31 and adds that property's hash. A null counts as 0, and a boolean counts as
     * 1 or 0.
     */
    override fun hashCode(): Int {
      var result = email.hashCode()
      result = 31 * result + password.hashCode()
      result = 31 * result + (school?.hashCode() ?: 0)
      result = 31 * result + (if (isUserFromSSO) 1 else 0)
      result = 31 * result + (token?.hashCode() ?: 0)
      result = 31 * result + (firstName?.hashCode() ?: 0)
      result = 31 * result + (lastName?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionLoadingCredentialsFragmentToSignUpInfoFragment(email=$email, password=$password" +
            ", school=$school" +
            ", isUserFromSSO=$isUserFromSSO" +
            ", token=$token" +
            ", firstName=$firstName" +
            ", lastName=$lastName)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionLoadingCredentialsFragmentToSignUpInfoFragment

      if (email != other.email) return false
      if (password != other.password) return false
      if (school != other.school) return false
      if (isUserFromSSO != other.isUserFromSSO) return false
      if (token != other.token) return false
      if (firstName != other.firstName) return false
      if (lastName != other.lastName) return false

      return true
    }
  }

  /**
   * Both flags default to false and are always written to the Bundle.
   */
  class ActionLoadingCredentialsFragmentToSignInFragment(val updateAvailable: Boolean =
      false, val hasErrorOccurred: Boolean = false) : NavDirections {
    override val actionId: Int = R.id.action_loadingCredentialsFragment_to_signInFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("updateAvailable", this.updateAvailable)
        result.putBoolean("hasErrorOccurred", this.hasErrorOccurred)
        return result
      }

    override fun toString(): String =
        "ActionLoadingCredentialsFragmentToSignInFragment(updateAvailable=$updateAvailable" +
            ", hasErrorOccurred=$hasErrorOccurred)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionLoadingCredentialsFragmentToSignInFragment

      if (updateAvailable != other.updateAvailable) return false
      if (hasErrorOccurred != other.hasErrorOccurred) return false

      return true
    }

    override fun hashCode(): Int {
      // Order matters: updateAvailable=true with hasErrorOccurred=false gives 1*31+0 = 31, while
      // the reverse gives 0*31+1 = 1.
      var result = if (updateAvailable) 1 else 0
      result = 31 * result + (if (hasErrorOccurred) 1 else 0)
      return result
    }
  }

  /**
   * fromSignup defaults to false and origin to null; a null origin is still put under the "origin"
   * key.
   */
  class ActionLoadingCredentialsFragmentToMailValidationFragment(
    val fromSignup: Boolean = false,
    val origin: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_loadingCredentialsFragment_to_mailValidationFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromSignup", this.fromSignup)
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionLoadingCredentialsFragmentToMailValidationFragment(fromSignup=$fromSignup" +
            ", origin=$origin)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionLoadingCredentialsFragmentToMailValidationFragment

      if (fromSignup != other.fromSignup) return false
      if (origin != other.origin) return false

      return true
    }

    override fun hashCode(): Int {
      // For example, fromSignup=true with origin=null hashes to 1*31+0 = 31.
      var result = if (fromSignup) 1 else 0
      result = 31 * result + (origin?.hashCode() ?: 0)
      return result
    }
  }
}
