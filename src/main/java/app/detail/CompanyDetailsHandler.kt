/*
 * Forwards a clicked CompanyDetails to the adapter's onCompanyClicked callback.
 */
package app.detail

class CompanyDetailsHandler(val handler: JobDetailsAdapter) :
    Function1<CompanyDetails, Unit> {
    override fun invoke(companyDetails: CompanyDetails) {
        handler.callbacks.onCompanyClicked(companyDetails)
    }
}
