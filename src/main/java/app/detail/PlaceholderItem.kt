/*
 * Data-free singleton detailed ad item; every reference is the same instance.
 */
package app.detail

internal object PlaceholderItem : DetailedAdItem()
