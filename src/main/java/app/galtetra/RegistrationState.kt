/*
 * Lists six registration states, covering steady, in-progress and failed outcomes for registering
 * and unregistering.
 */
package app.galtetra

enum class RegistrationState {
    REGISTERED,
    UNREGISTERED,
    REGISTERING,
    REGISTERING_ERROR,
    UNREGISTERING,
    UNREGISTERING_ERROR,
}
