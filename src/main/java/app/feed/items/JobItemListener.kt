/*
 * Callbacks for clicks on a job and on its apply, share, company, location and tag controls, plus
 * retry, load-more and view-attached events.
 */
package app.feed.items

import android.view.View

interface JobItemListener {
    fun onJobClick(jobId: String)
    fun onApplyClick(jobId: String)
    fun onShareClick(jobId: String)
    fun onCompanyClick(companyName: String)
    fun onLocationClick(location: String)
    fun onRetry()
    fun onLoadMore()
    fun onViewAttached(view: View)
    fun onTagClick(tag: String)
}
