/*
 * A sealed type with two cases: a text with an optional list, or a required list of JobLocation.
 */
package app.detail

import com.zenterel.core.entities.job.JobLocation

sealed class LocationInfo {
    data class SimpleLocation(val locationInfo: String, val locationList: List<JobLocation>?) :
        LocationInfo()

    data class Multilocation(val locations: List<JobLocation>) : LocationInfo()
}
