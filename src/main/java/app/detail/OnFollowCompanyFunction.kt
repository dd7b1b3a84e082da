/*
 * Function reference bound to a JobDetailViewModel that passes a company id string and a Boolean
 * flag unchanged to profileRepository.followCompany, inside a job launched on the view model's
 * dispatcher under followCompanyJobAction.
 */
package app.detail

import app.coroutines.launchJob
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnFollowCompanyFunction(receiver: Any?) :
    FunctionReferenceImpl(2, receiver,
        JobDetailViewModel::class.java, "onFollowCompany", "onFollowCompany(Ljava/lang/String;Z)V", 0), Function2<kotlin.String, kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.String, p2: kotlin.Boolean) {
        val viewModel = this.receiver as JobDetailViewModel
        viewModel.launchJob(viewModel.contextProvider.dispatcher, viewModel.followCompanyJobAction) {
            viewModel.profileRepository.followCompany(p1, p2)
        }
    }
}
