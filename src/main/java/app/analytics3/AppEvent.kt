/*
 * Defines the app's lifecycle, screen and device analytics events as a sealed hierarchy, where
 * each Event property is computed by a `when` over the concrete subtype. Because these `when`
 * expressions must cover every subtype, adding a new event will not compile until it is given a
 * sendable flag, user-facing flag, version, name and payload. ScreenViewed hands its content
 * fields to putContentInfo, so its payload combines its own keys with that helper's keys.
 */
package app.analytics3

import app.analytics.TrackContentInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

sealed class AppEvent : Event {
    /**
     * DeviceInfo is the only subtype that reports false here.
     */
    override val isSendable: Boolean
        get() = when (this) {
            is ApplicationOpened -> true
            is ApplicationBackgrounded -> true
            is ScreenViewed -> true
            is AppInstalled -> true
            is DeviceInfo -> false
        }
    /**
     * AppInstalled reports false here even though it is sendable, so these two flags can differ.
     */
    override val isUserFacing: Boolean
        get() = when (this) {
            is ApplicationOpened -> true
            is ApplicationBackgrounded -> true
            is ScreenViewed -> true
            is AppInstalled -> false
            is DeviceInfo -> false
        }

    override val platform: String = "mobile"

    /**
     * Versions are set per event, so ScreenViewed reports "v4" while ApplicationBackgrounded
     * reports "v1"; change a value only when that event's payload shape changes.
     */
    override val version: String
        get() = when (this) {
            is ApplicationOpened -> "v2"
            is ApplicationBackgrounded -> "v1"
            is ScreenViewed -> "v4"
            is AppInstalled -> "v1"
            is DeviceInfo -> "v1"
        }

    override val name: String
        get() = when (this) {
            is ApplicationOpened -> "application_opened"
            is ApplicationBackgrounded -> "application_backgrounded"
            is ScreenViewed -> "screen_viewed"
            is AppInstalled -> "app_installed"
            is DeviceInfo -> "device_info_android"
        }

    /**
     * Computed on each access, so every read builds a new JsonObject from the current field
     * values.
     */
    override val data: JsonObject
        get() = when (this) {
            is ApplicationOpened -> {
                buildJsonObject { put("from_background", fromBackground) }
            }
            is ApplicationBackgrounded -> JsonObject(hashMapOf())
            is ScreenViewed -> {
                // Null optional fields are left out rather than written as null, so
                // ScreenViewed("home") yields only {"screen_name":"home"}.
                buildJsonObject {
                        put("screen_name", screenName)
                        if (contentInfo != null) {
                            // Content keys are written before "context" and do not share names
                            // with "screen_name" or "context", so nothing is overwritten.
                            putContentInfo(contentInfo)
                        }
                        if (context != null) {
                            put("context", context)
                        }
                    }
            }
            is AppInstalled -> JsonObject(hashMapOf())
            is DeviceInfo -> {
                buildJsonObject {
                        put("context_device_id", contextDeviceId)
                        put("interface_style", interfaceStyle)
                        put("font_size", fontSize)
                        put("invert_colors_enabled", invertColorEnabled)
                        put("voice_over_running", voiceOverRunning)
                        put("animation_enabled", animationEnabled)
                        put("zoom_enabled", zoomEnabled)
                    }
            }
        }

    /**
     * The default makes ApplicationOpened() send from_background as false.
     */
    data class ApplicationOpened(val fromBackground: Boolean = false) : AppEvent()

    /**
     * Not a data class, so two instances are equal only if they are the same object.
     */
    class ApplicationBackgrounded : AppEvent()

    data class ScreenViewed(val screenName: String, val context: String? = null, val contentInfo: TrackContentInfo? = null) : AppEvent()

    class AppInstalled : AppEvent()

    // Сейчас ивент не отправляется
    data class DeviceInfo(
        val contextDeviceId: String,
        val interfaceStyle: String,
        val fontSize: Float,
        val invertColorEnabled: Boolean,
        val voiceOverRunning: Boolean,
        val animationEnabled: Boolean,
        val zoomEnabled: Boolean,
    ) : AppEvent()
}
