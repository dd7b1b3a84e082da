package session

/**
 * Values kept in memory for the signed-in user's session, emptied when the user logs out.
 */
object StyleableAttributes {
    var firstValue: String = ""
    var secondValue: String = ""
    var thirdValue: String = ""
    var fourthValue: String = ""
    var fifthValue: String = ""
}
