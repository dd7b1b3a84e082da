package app.analytics3

import aj.put
import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentOwnerType
import r9.jsonString
import um.JsonPayloadBuilder

fun JsonPayloadBuilder.putContentInfo(trackContentInfo: TrackContentInfo) {
    trackContentInfo.contentId?.let { put("content_id", it.jsonString) }
    trackContentInfo.contentType?.let { put("content_type", it.value.jsonString) }
    // owner_id is written only alongside a school or company owner_type; for any other owner type,
    // ownerId is dropped too.
    when (trackContentInfo.ownerType) {
        ContentOwnerType.SCHOOL -> {
            put("owner_type", "school".jsonString)
            trackContentInfo.ownerId?.let { put("owner_id", it.jsonString) }
        }
        ContentOwnerType.COMPANY -> {
            put("owner_type", "company".jsonString)
            trackContentInfo.ownerId?.let { put("owner_id", it.jsonString) }
        }
        else -> {
            // No owner fields for a missing or other owner type
        }
    }
    put("is_public", trackContentInfo.isPublic)
    // school_id is sent only for content that is not public.
    if (trackContentInfo.isPublic == false) {
        trackContentInfo.schoolId?.let { put("school_id", it.jsonString) }
    }
}
