/*
 * Sealed base for job-detail content-section rows, such as DescriptionError.
 */
package app.detail

sealed class AdSection : JobDetailsItem()
