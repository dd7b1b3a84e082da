package app.api

/**
 * A screen looked for on the back stack, by the part of its entry's name from the first "-" on (an entry named
 * "3-ResumePreview" gives "-ResumePreview"), with what to do when it is there.
 */
sealed class BackStackRoute(val destinationName: String, val action: () -> Unit) {

    /** The preview of a CV opened from the application flow. */
    class ResumePreview(action: () -> Unit) : BackStackRoute("-ResumePreview", action)
}
