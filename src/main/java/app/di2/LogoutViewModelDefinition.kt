/*
 * Builds a ProfileViewModel for Koin from three caller-supplied values, five unqualified bindings,
 * and the "profileLogout" and "abTesting" qualified bindings. The picture uploader is built
 * directly with the application context, not taken from Koin, so each call makes a new encoder.
 */
package app.di2

import app.document.UriImageEncoder
import app.profile.ui.ProfileViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class LogoutViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    companion object {
        val instance = LogoutViewModelDefinition()
    }

    /**
     * component1 to component3 read injection parameters by position. Callers therefore pass
     * provider, shortlist flag and edit-picture flag in that order, and each may be null.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ProfileViewModel = ProfileViewModel(
        provider = it.component1<String?>(),
        shortListEnabled = it.component2<Boolean?>(),
        canEditPicture = it.component3<Boolean?>(),
        profileRepository = scope.get(),
        galriTecRepository = scope.get(),
        userAuthenticator = scope.get(),
        logoutUseCase = scope.get(named("profileLogout")),
        profileTracking = scope.get(),
        pictureUploader = UriImageEncoder(context = scope.androidApplication()),
        abTesting = scope.get(named("abTesting")),
    )
}
