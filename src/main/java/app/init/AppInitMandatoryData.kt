/*
 * Bundles the version status, an optional profile Result and the maintenance flag into one
 * immutable value.
 */
package app.init

import app.api.Result
import app.model.VersionStatus
import app.profile.Profile

data class AppInitMandatoryData(
    val status: VersionStatus,
    val profile: Result<Profile>?,
    val isInMaintenance: Boolean
)
