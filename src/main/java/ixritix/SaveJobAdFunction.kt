/*
 * Wraps IxriTixViewModel.saveJobAd as a (String) -> Unit callback taking a job id.
 */
package ixritix

class SaveJobAdFunction(val receiver: IxriTixViewModel) : Function1<String, Unit> {
    override fun invoke(jobId: String) {
        receiver.saveJobAd(jobId)
    }
}
