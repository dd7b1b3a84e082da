/*
 * Carries whether a resume is uploaded as a ConsentChoice value.
 */
package app.applicationtype

data class ResumeUploaded(val isUploaded: Boolean) : ConsentChoice
