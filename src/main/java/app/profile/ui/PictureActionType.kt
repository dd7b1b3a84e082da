package app.profile.ui

/** What was done to the profile picture, tracked by its lower-case name. */
enum class PictureActionType {
    DELETE, ADD, UPDATE;

    companion object {
        fun nameOf(ordinal: Int) = values()[ordinal].name
    }
}
