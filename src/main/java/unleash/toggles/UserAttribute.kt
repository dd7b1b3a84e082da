/*
 * User attributes that ToggleClient.setContext can write into the toggle context.
 */
package unleash.toggles

enum class UserAttribute {

    USER_ID,
    SCHOOL_ID,
    VISITOR_ID,
    USER_CONSENT
}
