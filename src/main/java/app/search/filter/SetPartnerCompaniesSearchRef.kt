/*
 * Writes the given value into partnerCompaniesFlow from a job titled "partnerJobFlow", so
 * collectors of that flow see the change.
 */
package app.search.filter

class SetPartnerCompaniesSearchRef(
  private val receiver: FilterViewModel
) : (Boolean) -> Unit {
  override fun invoke(partnerOnly: Boolean) {
      receiver.launchJob(jobTitle = "partnerJobFlow") { receiver.partnerCompaniesFlow.value = partnerOnly
      }
  }
}
