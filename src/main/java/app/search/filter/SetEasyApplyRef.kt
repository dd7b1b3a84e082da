/*
 * Sets easyApplyFlow to the given value inside a job titled with the view model's easyApplyJobKey.
 */
package app.search.filter

class SetEasyApplyRef(
  private val receiver: FilterViewModel
) : (Boolean) -> Unit {
  override fun invoke(easyApply: Boolean) {
        receiver.launchJob(jobTitle = receiver.easyApplyJobKey) { receiver.easyApplyFlow.value = easyApply }
  }
}
