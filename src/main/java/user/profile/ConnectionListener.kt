package user.profile

/** The listener told whether the user is signed in, while a screen shows it; one at a time. */
private var connectionListener: ((Boolean) -> Unit)? = null

/** Tells [listener] at once whether the user is signed in, and keeps it until [clearListener]. */
fun ProfileRepository.setListener(listener: (Boolean) -> Unit) {
    connectionListener = listener
    listener(isLoggedIn())
}

fun ProfileRepository.clearListener() {
    connectionListener = null
}
