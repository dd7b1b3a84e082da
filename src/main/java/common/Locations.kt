package common

import com.zenterel.core.entities.job.JobLocation

/** A job's place on a card: [single] (its location line) for one location, else [several] (the multi-location label). */
fun List<JobLocation>.joinLocations(several: String?, single: String): String =
    if (size > 1) several.orEmpty() else single
