package app.event

enum class ContactMethod {

    ZENTEREL_INVITE,

    EXTERNAL_WEBSITE,

    /** If we should invite user to send email **/
    EMAIL,

    /** If there is no method **/
    NONE;

    /**
     * Empty, but it gives ContactMethod.Companion as a receiver for extension functions.
     */
    companion object
}
