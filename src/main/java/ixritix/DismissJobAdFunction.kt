/*
 * Wraps IxriTixViewModel.dismissJobAd as a (String) -> Unit callback taking a job id.
 */
package ixritix

class DismissJobAdFunction(val receiver: IxriTixViewModel) : Function1<String, Unit> {
    override fun invoke(jobId: String) {
        receiver.dismissJobAd(jobId)
    }
}
