/*
 * Copies a TrackContentInfo into a JSON object being built, leaving out any field that is null.
 * Owner fields are written only for the School and Company owner types, and school_id only when
 * isPublic equals false.
 */
package app.analytics3

import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentOwnerType
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

fun JsonObjectBuilder.putContentInfo(trackContentInfo: TrackContentInfo) {
    trackContentInfo.contentId?.let { put("content_id", it) }
    // The content type is written by its wireName, not by its Kotlin name.
    trackContentInfo.contentType?.let { put("content_type", it.wireName) }
    when (trackContentInfo.ownerType) {
        ContentOwnerType.School -> {
            put("owner_type", "school")
            trackContentInfo.ownerId?.let { put("owner_id", it) }
        }
        ContentOwnerType.Company -> {
            put("owner_type", "company")
            trackContentInfo.ownerId?.let { put("owner_id", it) }
        }
        else -> {
            // No owner fields for a missing or other owner type
        }
    }
    // Unlike the fields above, is_public is written without any null check.
    put("is_public", trackContentInfo.isPublic)
    if (trackContentInfo.isPublic == false) {
        trackContentInfo.schoolId?.let { put("school_id", it) }
    }
}
