/*
 * Callbacks for retrying or dismissing a failed search.
 */
package app.jobsearch.view

interface JobSearchRetryListener {
    fun onRetry()
    fun onDismiss()
}
