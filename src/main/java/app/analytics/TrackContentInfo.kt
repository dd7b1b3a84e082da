package app.analytics

import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType

/**
 * This class generates a structure to synthesize content information to be tracked.
 *
 * @param contentId the unique identifier of the content
 * @param contentType type of the content
 * @param ownerId unique id of the profile that created the content
 * @param ownerType type of the profile that created the content
 * @param isPublic true if the content is public
 * @param schoolId unique id of the school that owns the content
 */
data class TrackContentInfo(
    val contentId: String? = null,
    val contentType: ContentType? = null,
    val ownerId: String? = null,
    val ownerType: ContentOwnerType? = null,
    val isPublic: Boolean? = null,
    val schoolId: String? = null
) {
    /**
     * Builds the tracking data map.
     */
    fun toMap(): Map<String, Any> {
        // Null fields are left out rather than written as null, so the map holds only keys that
        // have values.
        val result = mutableMapOf<String, Any>()
        contentId?.let { result["content_id"] = it }
        contentType?.let { result["content_type"] = it.wireName }
        // owner_type and owner_id are written only for COMPANY or SCHOOL; with any other or a null
        // owner type, ownerId is dropped as well.
        when (ownerType) {
            ContentOwnerType.Company -> {
                result["owner_type"] = "company"
                ownerId?.let { result["owner_id"] = ownerId }
            }

            ContentOwnerType.School -> {
                result["owner_type"] = "school"
                ownerId?.let { result["owner_id"] = ownerId }
            }

            else -> {}
        }
        isPublic?.let { result["is_public"] = it }
        // school_id is sent only for non-public content; when isPublic is true or null it is
        // omitted.
        if (isPublic == false) {
            schoolId?.let { result["school_id"] = it }
        }
        return result
    }

    override fun toString(): String {
        return "TrackContentInfo(id=$contentId, type=$contentType, ownerId=$ownerId, ownerType=$ownerType, public=$isPublic, schoolId=$schoolId)"
    }
}
