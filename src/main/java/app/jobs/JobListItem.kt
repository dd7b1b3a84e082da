/*
 * Models the rows of a job list as a sealed hierarchy: four singleton marker rows and two job rows
 * built from either a JobAd or a ShortList. Both job rows copy display fields into a shared base,
 * turn a null status time into an empty string, and keep the school only for private offers. A
 * DiffUtil callback compares rows by plain equality.
 */
package app.jobs

import androidx.recyclerview.widget.DiffUtil
import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobLocation

sealed class JobListItem {
    object LoadingItem : JobListItem()
    object EmptyItem : JobListItem()
    object ErrorItem : JobListItem()
    object SeparatorItem : JobListItem()

    /**
     * Shared display fields for both job rows; the school stays private and is read through
     * jobSchool.
     */
    sealed class BaseJobItem(
        val logoUrl: String,
        val jobTitle: String,
        val companyName: String,
        val locationName: String,
        val contractLabel: String,
        val applyType: ApplyType,
        val jobLocations: List<JobLocation>,
        val statusUpdateTime: String,
        val shortListed: Boolean,
        private val school: School?
    ) : JobListItem() {
        open val jobSchool: School?
            get() = school
    }

    /**
     * Never shortlisted; for a non-private ad jobSchool is null even though this data class still
     * holds the passed school.
     */
    data class JobItem(val jobDetail: JobAd, val school: School?) : BaseJobItem(
        logoUrl = jobDetail.companyLogo,
        jobTitle = jobDetail.title,
        companyName = jobDetail.companyName,
        locationName = jobDetail.locationInfo,
        contractLabel = jobDetail.contractType,
        applyType = jobDetail.applyType,
        jobLocations = jobDetail.locations,
        statusUpdateTime = jobDetail.statusUpdateTime.orEmpty(),
        shortListed = false,
        school = if (jobDetail.privateOffer) school else null
    ) {
        override val jobSchool: School?
            get() = super.jobSchool
    }

    /**
     * Always shortlisted, and the apply type is fixed to UNSPECIFIED rather than taken from the
     * shortlist.
     */
    data class ShortListItem(val shortList: ShortList, private val school: School?) : BaseJobItem(
        logoUrl = shortList.companyLogo,
        jobTitle = shortList.title,
        companyName = shortList.companyName,
        locationName = shortList.locationInfo,
        contractLabel = shortList.contractType,
        applyType = ApplyType.UNSPECIFIED,
        jobLocations = shortList.locations,
        statusUpdateTime = shortList.statusUpdateTime.orEmpty(),
        true,
        school = if (shortList.privateOffer) school else null
    ) {
        override val jobSchool: School?
            get() = super.jobSchool
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<JobListItem>() {
            // Identity uses full equality, so any changed field makes a different item, not a
            // content change; data classes compare constructor properties and objects compare by
            // reference.
            override fun areItemsTheSame(oldItem: JobListItem, newItem: JobListItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: JobListItem, newItem: JobListItem) = oldItem == newItem
        }
    }
}
