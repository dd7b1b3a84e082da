/*
 * Koin definition for JobAdViewModel, taking a String at parameter index 0 and HomeRepository from
 * the scope.
 */
package app.detail

import app.bottomsheet.JobAdViewModel
import home.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JobApplyViewModelFactory :
    Function2<Scope, ParametersHolder, JobAdViewModel> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder) = JobAdViewModel(
        parameters.elementAt(0, String::class),
        scoped.get(HomeRepository::class)
    )
}
