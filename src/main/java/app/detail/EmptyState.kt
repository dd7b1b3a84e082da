/*
 * A stateless singleton JobDetailsItem; every use refers to the same instance.
 */
package app.detail

object EmptyState : JobDetailsItem()
