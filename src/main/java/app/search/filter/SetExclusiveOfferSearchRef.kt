/*
 * Writes the given value into exclusiveOfferFlow from a job titled "exclusiveJobFlow", a literal
 * title rather than a view-model field.
 */
package app.search.filter

class SetExclusiveOfferSearchRef(
  private val receiver: FilterViewModel
) : (Boolean) -> Unit {
  override fun invoke(exclusiveOffer: Boolean) {
      receiver.launchJob(jobTitle = "exclusiveJobFlow") {
          receiver.exclusiveOfferFlow.value = exclusiveOffer
      }
  }
}
