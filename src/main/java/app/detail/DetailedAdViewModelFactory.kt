/*
 * Koin definition for JobDetailViewModel. Callers must supply a DetailedAdViewData at parameter
 * index 0 and a String at index 1, in that order. HomeRepository, ProfileRepository and the
 * "analytics" and "tracking" named dependencies come from the scope.
 */
package app.detail

import com.zenterel.core.entities.job.DetailedAdViewData
import home.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import user.profile.ProfileRepository

object DetailedAdViewModelFactory :
    Function2<Scope, ParametersHolder, JobDetailViewModel> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder) = JobDetailViewModel(
        parameters.elementAt(0, DetailedAdViewData::class),
        parameters.elementAt(1, String::class),
        scoped.get(HomeRepository::class),
        scoped.get(ProfileRepository::class),
        scoped.get(StringQualifier("analytics")),
        scoped.get(StringQualifier("tracking"))
    )
}
