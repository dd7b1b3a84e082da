/*
 * Builds a CategoriesCriteriaViewModel for Koin from the scope's ProfileRepository and two
 * trackers chosen by qualifier: the analytics2 tracker named "analytics" and the analytics4
 * tracker named "tracking". Injection parameters are ignored.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import profile.criteria.categories.CategoriesCriteriaViewModel
import user.profile.ProfileRepository
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as EventTracker

/**
 * Has the shape of a Koin definition, a Scope receiver plus a parameters holder.
 */
class AccountAnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, CategoriesCriteriaViewModel> {
    companion object {
        /**
         * One shared instance is enough because the class holds no fields.
         */
        val instance = AccountAnalyticsViewModelDefinition()
    }

    /**
     * The explicit type arguments decide which tracker type each qualifier must resolve to.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): CategoriesCriteriaViewModel = CategoriesCriteriaViewModel(
        scope.get(ProfileRepository::class),
        scope.get<AnalyticsTracker>(named("analytics")),
        scope.get<EventTracker>(named("tracking")),
    )
}
