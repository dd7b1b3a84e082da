/*
 * Unlike the scope-only definitions here, this one depends on values supplied by the caller, so
 * each request must pass two Strings in the order the constructor expects.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import studylevel.StudyLevelSharedViewModel
import user.profile.ProfileRepository

class EventPageFlagViewModelDefinition : Function2<Scope, ParametersHolder, StudyLevelSharedViewModel> {
    companion object {
        /**
         * One stateless shared instance is enough.
         */
        val instance = EventPageFlagViewModelDefinition()
    }

    /**
     * Builds the view model from the first two String parameters and the [ProfileRepository].
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): StudyLevelSharedViewModel = StudyLevelSharedViewModel(
        it.component1<String>(),
        it.component2<String>(),
        scope.get(ProfileRepository::class),
    )
}
