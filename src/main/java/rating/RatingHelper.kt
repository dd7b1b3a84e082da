package rating

/** What the app-rating prompt knows of where the user is: the name of the current back stack entry, from its first dash. */
object RatingHelper {
    var backStackName: String = ""
}
