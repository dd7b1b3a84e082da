/*
 * Combines startup data (p1) and a pending deeplink (p2) into one GlobalEvent, checking cases in a
 * fixed priority order: no event without startup data, then maintenance, a pending sign-in
 * deeplink, a required update, and finally the login-dependent outcomes. When the profile load
 * succeeded, it records the account on the view model and either replays a deeplink kept in
 * preferences or consumes and tracks the incoming one. Otherwise it passes the incoming deeplink
 * to saveDeeplink and reports a login error or a logged-out state. Each result is wrapped in a new
 * OneTimeValue.
 */
package app.deeplink

import android.net.Uri
import app.api.OneTimeValue
import app.api.Result
import app.init.AppInitMandatoryData
import logging.Logger
import app.model.VersionStatus
import com.zenterel.core.entities.appevent.GlobalEvent
import java.util.UUID

class GlobalEventMapper(
    private val viewModel: DeeplinkViewModel
) : Function2<AppInitMandatoryData?, OneTimeValue<GlobalEvent.Deeplink>?, OneTimeValue<GlobalEvent>?> {

    override fun invoke(p1: AppInitMandatoryData?, p2: OneTimeValue<GlobalEvent.Deeplink>?): OneTimeValue<GlobalEvent>? {
        val vm = viewModel
        val event = run {
            if (p1 == null) return@run null

            val profileOutcome = p1.profile
            val latestStatus = p1.status
            // Only true on a first launch with UPDATE_AVAILABLE, and carried into the Logged,
            // LoginError and UserNotLogged events.
            val updateAvailable = latestStatus == VersionStatus.UPDATE_AVAILABLE && vm.isFirstLaunch

            // Maintenance wins over everything, so a pending sign-in deeplink is left unconsumed
            // here.
            if (p1.isInMaintenance) return@run GlobalEvent.Idle

            // Checked before UPDATE_REQUIRED, so a sign-in link is delivered even when an update
            // is required; the isConsumed check stops it from being returned twice.
            if (p2 != null && p2.value is GlobalEvent.Deeplink.Signin && !p2.isConsumed) {
                return@run p2.consume()
            }

            if (latestStatus == VersionStatus.UPDATE_REQUIRED) {
                return@run GlobalEvent.UpdateNotAvailable
            }

            // Only a Success counts as logged in; Failure and Empty both take the else branch.
            val updatedAccount = (profileOutcome as? Result.Success)?.data
            if (updatedAccount != null) {
                vm.currentJob = updatedAccount
                // A saved deeplink takes precedence over p2, which stays unconsumed when a saved
                // one is restored.
                val stored = vm.launchState.prefs.getString("DEEPLINK_KEY", null)
                if (stored != null) {
                    // A decoding failure is logged and handled as if nothing were stored.
                    val decoded = kotlin.runCatching {
                        vm.appState.decodeFromString(GlobalEvent.Deeplink.serializer(), stored)
                    }
                    decoded.exceptionOrNull()?.let { err ->
                        Logger.e(err, "error decoding saved deeplink object")
                    }
                    val restored = decoded.getOrNull()
                    if (restored != null) {
                        // Cleared before returning so the next call does not replay it.
                        vm.launchState.clearDeepLink()
                        return@run restored
                    }
                }

                // When p2 is null or consume() yields null, control falls through to Logged.
                p2?.consume()?.let { deeplink ->
                    if (deeplink is GlobalEvent.Deeplink.Link) {
                        val url = deeplink.payload ?: ""
                        val target = deeplink.key
                        val config = deeplink.utms
                        // Destinations are matched by their position in the enum.
                        when (target.ordinal) {
                            6 -> {
                                // Tracking runs inside launchJob, so the deeplink is returned
                                // without waiting for it.
                                vm.launchJob(jobTitle = vm.jobAdIdLabel, block = {
                                    val parsedId = kotlin.runCatching {
                                        // For example, an empty url has no path segments, so
                                        // last() throws, runCatching gives null, and the
                                        // repository parse is used instead.
                                        UUID.fromString(Uri.parse(url).pathSegments.last())
                                    }.getOrNull()
                                    if (parsedId != null) {
                                        vm.trackDeeplink(target, config, parsedId.toString())
                                    } else {
                                        val jobOutcome = vm.shortlistRepository.parseUrl(url)
                                        if (jobOutcome is Result.Success) {
                                            vm.trackDeeplink(target, config, jobOutcome.data.token)
                                        }
                                        // A Result.Empty tracks nothing.
                                        if (jobOutcome is Result.Failure) vm.trackDeeplink(target, config, null)
                                    }
                                })
                            }
                            10 -> {
                                val token = Uri.parse(url).getQueryParameter("token")
                                UniversalLinkTrackingAction(vm, target, config).invoke(token ?: "")
                            }
                            else -> {
                                vm.trackDeeplink(target, config, null)
                            }
                        }
                    }
                    // Every consumed deeplink is returned, whether or not it is a Link.
                    return@run deeplink
                }

                GlobalEvent.Logged(updateAvailable)
            } else {
                p2?.consume()?.let { vm.saveDeeplink(it) }
                if (profileOutcome is Result.Failure) {
                    GlobalEvent.LoginError(profileOutcome, updateAvailable)
                } else {
                    GlobalEvent.UserNotLogged(updateAvailable)
                }
            }
        }

        return event?.let { OneTimeValue(it) }
    }
}
