/*
 * Callbacks a job card uses to report user actions.
 */
package app.jobsearch.view

interface JobSearchItemListener {
    fun onShareJob()
    fun onOpenJob(jobId: String)
    fun onOpenCompany(jobId: String)
    fun onSaveJob(jobId: String)
}
