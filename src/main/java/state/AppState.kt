package state

/** What the screens keep of the app's navigation: the suffix of the back stack entry a screen opened from. */
object AppState {
    var backStackSuffix: String = ""
}
