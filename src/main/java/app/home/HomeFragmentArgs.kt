/*
 * Carries the home screen's navigation arguments as a NavArgs data class and rebuilds them from a
 * Bundle. fromBundle reads each of the eight keys only when the bundle contains it. Otherwise it
 * keeps the same default as the constructor: null for the strings and false for updateAvailable.
 * So an empty bundle gives an instance equal to HomeFragmentArgs().
 */
package app.home

import android.os.Bundle

data class HomeFragmentArgs(
  @JvmField val becameShortlistable: String? = null,
  @JvmField val redirectToSearch: String? = null,
  @JvmField val hasExp: String? = null,
  @JvmField val updateAvailable: Boolean = false,
  @JvmField val openShortlistId: String? = null,
  @JvmField val openJobId: String? = null,
  @JvmField val jobUrl: String? = null,
  @JvmField val shortlistAnswerUrl: String? = null
) : androidx.navigation.NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomeFragmentArgs {
      val __becameShortlistable : String?
      var __redirectToSearch : String?
      var __hasExp : String?
      var __updateAvailable : Boolean
      var __openShortlistId : String?
      var __openJobId : String?
      var __jobUrl : String?
      var __shortlistAnswerUrl : String?
      bundle.setClassLoader(HomeFragmentArgs::class.java.getClassLoader())
      // Keys mix snake_case and camelCase. Each literal must match the key the bundle was written
      // with, or that field quietly falls back to its default.
      if (bundle.containsKey("became_shortlistable")) {
        __becameShortlistable = bundle.getString("became_shortlistable")
      } else {
        __becameShortlistable = null
      }
      if (bundle.containsKey("redirect_to_search")) {
        __redirectToSearch = bundle.getString("redirect_to_search")
      } else {
        __redirectToSearch = null
      }
      if (bundle.containsKey("has_exp")) {
        __hasExp = bundle.getString("has_exp")
      } else {
        __hasExp = null
      }
      // getBoolean on a missing key would also give false, so this branch just keeps the default
      // in line with the constructor's false.
      if (bundle.containsKey("updateAvailable")) {
        __updateAvailable = bundle.getBoolean("updateAvailable")
      } else {
        __updateAvailable = false
      }
      if (bundle.containsKey("openShortlistId")) {
        __openShortlistId = bundle.getString("openShortlistId")
      } else {
        __openShortlistId = null
      }
      if (bundle.containsKey("openJobId")) {
        __openJobId = bundle.getString("openJobId")
      } else {
        __openJobId = null
      }
      if (bundle.containsKey("jobUrl")) {
        __jobUrl = bundle.getString("jobUrl")
      } else {
        __jobUrl = null
      }
      if (bundle.containsKey("shortlistAnswerUrl")) {
        __shortlistAnswerUrl = bundle.getString("shortlistAnswerUrl")
      } else {
        __shortlistAnswerUrl = null
      }
      // Values are passed by position, so their order must follow the constructor's parameter
      // order exactly.
      return HomeFragmentArgs(__becameShortlistable, __redirectToSearch, __hasExp, __updateAvailable,
          __openShortlistId, __openJobId, __jobUrl, __shortlistAnswerUrl)
    }
  }
}
