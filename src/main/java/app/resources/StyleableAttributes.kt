package app.resources

import com.zenterel.zenterel.R

/**
 * The names of the error kinds (app.api.ErrorKind). The contract criteria step matches two of them against its back
 * stack's entry names as backstack.backStackName gives them ("-" and the destination's id): opened from the profile
 * or from the profile checklist's recap, it goes back there.
 */
object StyleableAttributes {
    val UNAUTHORIZED = "-${R.id.profileFragment}"
    const val FORBIDDEN = "forbidden"
    val NOT_FOUND = "-${R.id.onBoardingProfileFragment}"
    const val TIMEOUT = "timeout"
    const val OFFLINE = "offline"
}
