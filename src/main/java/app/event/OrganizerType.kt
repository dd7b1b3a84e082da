/*
 * Names the kinds of organiser an Organizer's `type` can hold.
 */
package app.event

enum class OrganizerType {
    COMPANY,
    SCHOOL
}
