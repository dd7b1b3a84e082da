/*
 * Models a job ad on its detail screen as one of two immutable variants, a shortlist entry or a
 * full job offer, and moves each across Android Parcels by hand. For each variant, writeToParcel
 * and its Creator must touch the same fields in the same order, since the parcel carries no field
 * names. The companion functions build the variants from the app.jobs types JobAd, JobAdDetailed
 * and ShortList. It also turns any variant into a TrackContentInfo for analytics. No state is
 * shared; changing a value means building a new instance through the copy helpers.
 */
package com.zenterel.core.entities.job

import app.analytics.TrackContentInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import app.jobs.JobAd
import app.jobs.JobAdDetailed
import app.jobs.ShortList
import kotlinx.serialization.Serializable

/**
 * Holds the fields both variants share. The defaults for isArchived, isPartner and locations only
 * take effect when a subclass omits those arguments. The shortlist variant passes 18 arguments, so
 * it gets false, false and an empty list. The job variant passes 20 arguments and overrides
 * locations with its own property.
 */
@Keep
sealed class DetailedAdViewData(
    open val companyId: String? = null,
    open val companyName: String,
    open val contractType: String,
    open val remoteType: String? = null,
    open val firstActivatedAt: String,
    open val locationInfo: String,
    open val startDate: String,
    open val title: String,
    open val id: String,
    open val positionCategory: String,
    open val companyUrl: String,
    open val companyBusinessType: String,
    open val companyLogo: String,
    open val workExperience: String,
    open val privateOffer: Boolean,
    open val matchedCriteria: List<CriterionField>,
    open val status: JobStatus,
    open val statusUpdateTime: String? = null,
    open val isArchived: Boolean = false,
    open val isPartner: Boolean = false,
    open val locations: List<JobLocation>? = listOf(),
) : Parcelable {
    /**
     * Shortlist variant: it hands privateOffer as false and matchedCriteria as an empty list to
     * the base, so those are fixed for every shortlist entry. Its data-class equals, hashCode and
     * copy cover only its 17 constructor properties.
     */
    data class DetailedShortlistViewData(
        override val companyId: String?,
        override val companyName: String,
        override val contractType: String,
        override val remoteType: String?,
        override val firstActivatedAt: String,
        override val locationInfo: String,
        override val startDate: String,
        override val title: String,
        override val id: String,
        override val positionCategory: String,
        override val companyUrl: String,
        override val companyBusinessType: String,
        override val companyLogo: String,
        override val workExperience: String,
        override val status: JobStatus,
        override val statusUpdateTime: String?,
        val applicationDeadline: String,
    ) : DetailedAdViewData(
        companyId,
        companyName,
        contractType,
        remoteType,
        firstActivatedAt,
        locationInfo,
        startDate,
        title,
        id,
        positionCategory,
        companyUrl,
        companyBusinessType,
        companyLogo,
        workExperience,
        false,
        emptyList(),
        status,
        statusUpdateTime,
    ) {
        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes 17 strings in constructor order, which is the same order ShortlistCreator reads
         * them. A new field has to be added at the same position in both places, or every later
         * field shifts. Nullable fields such as companyId, remoteType and statusUpdateTime are
         * written as null strings and read back without a non-null assertion.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(companyId)
            out.writeString(companyName)
            out.writeString(contractType)
            out.writeString(remoteType)
            out.writeString(firstActivatedAt)
            out.writeString(locationInfo)
            out.writeString(startDate)
            out.writeString(title)
            out.writeString(id)
            out.writeString(positionCategory)
            out.writeString(companyUrl)
            out.writeString(companyBusinessType)
            out.writeString(companyLogo)
            out.writeString(workExperience)
            // The enum is stored by constant name and rebuilt with JobStatus.valueOf, so renaming
            // a JobStatus constant makes older parcels fail with IllegalArgumentException.
            out.writeString(status.name)
            out.writeString(statusUpdateTime)
            out.writeString(applicationDeadline)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailedShortlistViewData> = ShortlistCreator()

            /**
             * Builds a new instance that differs from the input only in status; statusUpdateTime
             * is carried over unchanged rather than refreshed.
             */
            fun copyWithStatus(shortlist: DetailedShortlistViewData, status: JobStatus): DetailedShortlistViewData =
                DetailedShortlistViewData(
                    companyId = shortlist.companyId,
                    companyName = shortlist.companyName,
                    contractType = shortlist.contractType,
                    remoteType = shortlist.remoteType,
                    firstActivatedAt = shortlist.firstActivatedAt,
                    locationInfo = shortlist.locationInfo,
                    startDate = shortlist.startDate,
                    title = shortlist.title,
                    id = shortlist.id,
                    positionCategory = shortlist.positionCategory,
                    companyUrl = shortlist.companyUrl,
                    companyBusinessType = shortlist.companyBusinessType,
                    companyLogo = shortlist.companyLogo,
                    workExperience = shortlist.workExperience,
                    status = status,
                    statusUpdateTime = shortlist.statusUpdateTime,
                    applicationDeadline = shortlist.applicationDeadline,
                )
        }

        /**
         * Rebuilds a shortlist entry by reading positionally, in the exact order writeToParcel
         * wrote.
         */
        class ShortlistCreator : Parcelable.Creator<DetailedShortlistViewData> {
            /**
             * The !! on fields 2–3, 5–14 and 17 matches the non-null properties; writeToParcel
             * never writes null there, so a null only appears if the write and read orders drift
             * apart.
             */
            override fun createFromParcel(parcel: Parcel): DetailedShortlistViewData =
                DetailedShortlistViewData(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    JobStatus.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()!!,
                )

            /**
             * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<DetailedShortlistViewData?> = arrayOfNulls(size)
        }
    }

    /**
     * Full offer variant. Unlike the shortlist variant, it passes its real privateOffer,
     * matchedCriteria, isArchived and isPartner up to the base. It does not pass locations; the
     * overriding property returns the subclass value.
     */
    data class DetailedJobViewData(
        override val companyId: String?,
        override val companyName: String,
        override val contractType: String,
        override val remoteType: String?,
        override val firstActivatedAt: String,
        override val locationInfo: String,
        override val startDate: String,
        override val title: String,
        override val id: String,
        override val positionCategory: String,
        override val companyUrl: String,
        override val companyBusinessType: String,
        override val companyLogo: String,
        override val workExperience: String,
        override val status: JobStatus,
        override val statusUpdateTime: String?,
        val offerUrl: String,
        val jtOfferPage: String?,
        override val privateOffer: Boolean,
        val isEarlyApplicant: Boolean,
        override val matchedCriteria: List<CriterionField>,
        val applyType: ApplyType,
        val applyFormat: ApplyFormat,
        override val isArchived: Boolean,
        override val isPartner: Boolean,
        override val locations: List<JobLocation>,
    ) : DetailedAdViewData(
        companyId,
        companyName,
        contractType,
        remoteType,
        firstActivatedAt,
        locationInfo,
        startDate,
        title,
        id,
        positionCategory,
        companyUrl,
        companyBusinessType,
        companyLogo,
        workExperience,
        privateOffer,
        matchedCriteria,
        status,
        statusUpdateTime,
        isArchived,
        isPartner,
    ) {
        override fun describeContents(): Int = 0

        // Layout: the same 16 shared strings as the shortlist variant, then offerUrl and
        // jtOfferPage, then two booleans, the criteria list, the two enums, two more booleans and
        // the locations list. JobOfferCreator reads this layout in the same sequence.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(companyId)
            out.writeString(companyName)
            out.writeString(contractType)
            out.writeString(remoteType)
            out.writeString(firstActivatedAt)
            out.writeString(locationInfo)
            out.writeString(startDate)
            out.writeString(title)
            out.writeString(id)
            out.writeString(positionCategory)
            out.writeString(companyUrl)
            out.writeString(companyBusinessType)
            out.writeString(companyLogo)
            out.writeString(workExperience)
            out.writeString(status.name)
            out.writeString(statusUpdateTime)
            out.writeString(offerUrl)
            out.writeString(jtOfferPage)
            // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
            out.writeInt(if (privateOffer) 1 else 0)
            out.writeInt(if (isEarlyApplicant) 1 else 0)
            // The size goes first so the reader knows how many names follow. For example, two
            // criteria are written as 2, then name1, then name2, and read back by List(2) { ... }.
            out.writeInt(matchedCriteria.size)
            matchedCriteria.forEach { out.writeString(it.name) }
            out.writeString(applyType.name)
            out.writeString(applyFormat.name)
            out.writeInt(if (isArchived) 1 else 0)
            out.writeInt(if (isPartner) 1 else 0)
            // Same length-prefix scheme as the criteria list, but each element writes its own
            // fields.
            out.writeInt(locations.size)
            // Each JobLocation serializes itself with the same flags. Later fields would misalign
            // if JobLocation's own writer and CREATOR disagreed, but locations is the last field
            // here.
            locations.forEach { it.writeToParcel(out, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailedJobViewData> = JobOfferCreator()

            /** Copies the offer with its status set to applied. */
            fun copy(jobOffer: DetailedJobViewData): DetailedJobViewData =
                DetailedJobViewData(
                    companyId = jobOffer.companyId,
                    companyName = jobOffer.companyName,
                    contractType = jobOffer.contractType,
                    remoteType = jobOffer.remoteType,
                    firstActivatedAt = jobOffer.firstActivatedAt,
                    locationInfo = jobOffer.locationInfo,
                    startDate = jobOffer.startDate,
                    title = jobOffer.title,
                    id = jobOffer.id,
                    positionCategory = jobOffer.positionCategory,
                    companyUrl = jobOffer.companyUrl,
                    companyBusinessType = jobOffer.companyBusinessType,
                    companyLogo = jobOffer.companyLogo,
                    workExperience = jobOffer.workExperience,
                    status = JobStatus.STATUS_APPLIED,
                    statusUpdateTime = jobOffer.statusUpdateTime,
                    offerUrl = jobOffer.offerUrl,
                    jtOfferPage = jobOffer.jtOfferPage,
                    privateOffer = jobOffer.privateOffer,
                    isEarlyApplicant = jobOffer.isEarlyApplicant,
                    matchedCriteria = jobOffer.matchedCriteria,
                    applyType = jobOffer.applyType,
                    applyFormat = jobOffer.applyFormat,
                    isArchived = jobOffer.isArchived,
                    isPartner = jobOffer.isPartner,
                    locations = jobOffer.locations,
                )
        }

        // Reads fields with named arguments, but the right-hand calls still run top to bottom, so
        // the source order of these lines is what must match writeToParcel.
        class JobOfferCreator : Parcelable.Creator<DetailedJobViewData> {
            override fun createFromParcel(parcel: Parcel): DetailedJobViewData =
                DetailedJobViewData(
                    companyId = parcel.readString(),
                    companyName = parcel.readString()!!,
                    contractType = parcel.readString()!!,
                    remoteType = parcel.readString(),
                    firstActivatedAt = parcel.readString()!!,
                    locationInfo = parcel.readString()!!,
                    startDate = parcel.readString()!!,
                    title = parcel.readString()!!,
                    id = parcel.readString()!!,
                    positionCategory = parcel.readString()!!,
                    companyUrl = parcel.readString()!!,
                    companyBusinessType = parcel.readString()!!,
                    companyLogo = parcel.readString()!!,
                    workExperience = parcel.readString()!!,
                    status = JobStatus.valueOf(parcel.readString()!!),
                    statusUpdateTime = parcel.readString(),
                    offerUrl = parcel.readString()!!,
                    jtOfferPage = parcel.readString(),
                    privateOffer = parcel.readInt() != 0,
                    isEarlyApplicant = parcel.readInt() != 0,
                    matchedCriteria = List(parcel.readInt()) {
                        // Reads one enum name per counted element; an unknown name makes valueOf
                        // throw IllegalArgumentException.
                        CriterionField.valueOf(parcel.readString()!!)
                    },
                    applyType = ApplyType.valueOf(parcel.readString()!!),
                    applyFormat = ApplyFormat.valueOf(parcel.readString()!!),
                    isArchived = parcel.readInt() != 0,
                    isPartner = parcel.readInt() != 0,
                    locations = List(parcel.readInt()) {
                        // Delegates to JobLocation's creator, which consumes that location's
                        // fields from the current parcel position.
                        JobLocation.CREATOR.createFromParcel(parcel)
                    },
                )

            /**
             * Returns a null-filled array of the requested size for the framework.
             */
            override fun newArray(size: Int): Array<DetailedJobViewData?> = arrayOfNulls(size)
        }
    }

    @Serializable
    enum class ShortlistAnswerStatus {
        NONE,
        ACCEPTED,
        REJECTED,
    }

    /**
     * Factory helpers that map app.jobs models into view data, and view data into analytics info.
     */
    companion object {
        /**
         * Copies the fields one-to-one, except that the ad's jobId becomes id. Locations are taken
         * from the ad.
         */
        fun toJobOffer(jobAd: JobAd): DetailedJobViewData =
            DetailedJobViewData(
                companyId = jobAd.companyId,
                companyName = jobAd.companyName,
                contractType = jobAd.contractType,
                remoteType = jobAd.remoteType,
                firstActivatedAt = jobAd.firstActivatedAt,
                locationInfo = jobAd.locationInfo,
                startDate = jobAd.startDate,
                title = jobAd.title,
                id = jobAd.jobId,
                positionCategory = jobAd.positionCategory,
                companyUrl = jobAd.companyUrl,
                companyBusinessType = jobAd.companyBusinessType,
                companyLogo = jobAd.companyLogo,
                workExperience = jobAd.workExperience,
                status = jobAd.status,
                statusUpdateTime = jobAd.statusUpdateTime,
                offerUrl = jobAd.offerUrl,
                jtOfferPage = jobAd.jtOfferPage,
                privateOffer = jobAd.privateOffer,
                isEarlyApplicant = jobAd.isEarlyApplicant,
                matchedCriteria = jobAd.matchedCriteria,
                applyType = jobAd.applyType,
                applyFormat = jobAd.applyFormat,
                isArchived = jobAd.isArchived,
                isPartner = jobAd.isPartner,
                locations = jobAd.locations,
            )

        /**
         * Same mapping as toJobOffer, except that locations is always empty whatever the detailed
         * ad holds, and id is read from jobAdDetailed.id.
         */
        fun toJobOfferFromDetail(jobAdDetailed: JobAdDetailed): DetailedJobViewData =
            DetailedJobViewData(
                companyId = jobAdDetailed.companyId,
                companyName = jobAdDetailed.companyName,
                contractType = jobAdDetailed.contractType,
                remoteType = jobAdDetailed.remoteType,
                firstActivatedAt = jobAdDetailed.firstActivatedAt,
                locationInfo = jobAdDetailed.locationInfo,
                startDate = jobAdDetailed.startDate,
                title = jobAdDetailed.title,
                id = jobAdDetailed.id,
                positionCategory = jobAdDetailed.positionCategory,
                companyUrl = jobAdDetailed.companyUrl,
                companyBusinessType = jobAdDetailed.companyBusinessType,
                companyLogo = jobAdDetailed.companyLogo,
                workExperience = jobAdDetailed.workExperience,
                status = jobAdDetailed.status,
                statusUpdateTime = jobAdDetailed.statusUpdateTime,
                offerUrl = jobAdDetailed.offerUrl,
                jtOfferPage = jobAdDetailed.jtOfferPage,
                privateOffer = jobAdDetailed.privateOffer,
                isEarlyApplicant = jobAdDetailed.isEarlyApplicant,
                matchedCriteria = jobAdDetailed.matchedCriteria,
                applyType = jobAdDetailed.applyType,
                applyFormat = jobAdDetailed.applyFormat,
                isArchived = jobAdDetailed.isArchived,
                isPartner = jobAdDetailed.isPartner,
                locations = emptyList(),
            )

        /**
         * Status is always set to STATUS_UNSPECIFIED rather than read from the ShortList. Use
         * copyWithStatus to set a real status afterwards.
         */
        fun toShortlist(shortList: ShortList): DetailedShortlistViewData =
            DetailedShortlistViewData(
                companyId = shortList.companyId,
                companyName = shortList.companyName,
                contractType = shortList.contractType,
                remoteType = shortList.remoteType,
                firstActivatedAt = shortList.firstActivatedAt,
                locationInfo = shortList.locationInfo,
                startDate = shortList.startDate,
                title = shortList.title,
                id = shortList.id,
                positionCategory = shortList.positionCategory,
                companyUrl = shortList.companyUrl,
                companyBusinessType = shortList.companyBusinessType,
                companyLogo = shortList.companyLogo,
                workExperience = shortList.workExperience,
                status = JobStatus.STATUS_UNSPECIFIED,
                statusUpdateTime = shortList.statusUpdateTime,
                applicationDeadline = shortList.applicationDeadline,
            )

        /**
         * Builds analytics info from either variant. ownerId becomes null when companyId is null
         * or empty, so "" and null are reported alike. isPublic is the negation of privateOffer,
         * so a shortlist entry, whose privateOffer is always false, is always reported as public.
         * Example: a shortlist entry with companyId "" gives contentType Shortlist, ownerId null
         * and isPublic true.
         */
        fun toContentEvent(
            job: DetailedAdViewData,
            hostSchoolId: String,
        ): TrackContentInfo {
            // The type check uses the runtime subclass; anything that is not a DetailedJobViewData
            // falls into the else branch and is reported as a shortlist.
            val contentType =
                if (job is DetailedJobViewData) {
                    ContentType.JobOffer
                } else {
                    ContentType.Shortlist
                }

            // ownerType is always Company, even when ownerId is null.
            return TrackContentInfo(
                contentId = job.id,
                contentType = contentType,
                ownerId = job.companyId?.takeIf { it.isNotEmpty() },
                ownerType = ContentOwnerType.Company,
                isPublic = job.privateOffer.not(),
                schoolId = hostSchoolId,
            )
        }
    }
}
