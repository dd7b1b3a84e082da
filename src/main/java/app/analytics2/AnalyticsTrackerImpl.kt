/*
 * Queues analytics events with fixed app and device context plus current traits, saves the queue
 * to storage and uploads it in batches. Most work runs as actions handed to the dispatcher. The
 * constructor dispatches InitAction to load stored state. Each track builds a payload, saves the
 * queue and dispatches FlushCheckAction, which may dispatch FlushAction, and a fixed-rate timer
 * also dispatches FlushAction while enabled. Upload results return through StatusCallback and
 * StatusAction, which shrink the queue and clear pendingUpload, so pendingEvents, traits and
 * pendingUpload are shared with those actions through internal fields.
 */
package app.analytics2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import analytics.BatchSender
import analytics.ContextBuilder
import analytics.Dispatcher
import analytics.LocalStorage
import analytics.PackageInformation
import app.analytics3.AppEvent
import app.analytics3.Event
import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import retrofit2.Call
import logging.Logger
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.EnumMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * eventListener sees each event tracked while enabled, before its payload is queued.
 */
internal class AnalyticsTrackerImpl(
    context: Context,
    internal val dispatcher: Dispatcher,
    internal val storage: LocalStorage,
    private val appInfo: PackageInformation,
    internal val uploader: BatchSender,
    internal val fallbackVisitorId: String,
    private val eventListener: ((Event) -> Unit)
) : AnalyticsTracker {
    /**
     * Built once in init; its context JSON goes into every payload.
     */
    private val context: ContextBuilder
    /**
     * Non-null while a batch upload is in flight; FlushAction sends nothing while it is set, and
     * StatusAction resets it.
     */
    internal var pendingUpload: Call<Unit>? = null
    /**
     * Handle of the periodic flush timer, null when no timer is running.
     */
    private var flushFuture: ScheduledFuture<*>? = null
    /**
     * Starts false, so track drops events and onStart starts no timer until setEnabled(true).
     */
    private var enabled: Boolean = false
    internal val configuration: AnalyticsConfiguration = AnalyticsConfiguration()
    /**
     * Payloads not yet confirmed sent; InitAction replaces it with the stored queue and
     * StatusAction replaces it with a reduced copy.
     */
    internal var pendingEvents: HashSet<AnalyticsEventPayload> = HashSet()
    /**
     * Replaced by the stored traits in InitAction; every putTrait saves the whole map.
     */
    internal var traits: EnumMap<AnalyticsTraits, String> = EnumMap(AnalyticsTraits::class.java)
    /**
     * A single thread runs the timer task, which only dispatches FlushAction.
     */
    private val scheduler: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)

    init {
        val locale = Locale.getDefault()
        val timezone = TimeZone.getDefault()
        val deviceId = ContextBuilder.getOrCreateDeviceId(context)
        this.context = ContextBuilder(
            JsonObject(
                (try {
                    // If reading package details throws NameNotFoundException, the warning is
                    // logged and all three app fields become "unknown".
                    JsonObject(
                        mapOf(
                            "context_app_version" to JsonPrimitive(appInfo.version),
                            "context_app_build" to JsonPrimitive(appInfo.build),
                            "context_app_bundle_identifier" to JsonPrimitive(appInfo.bundleIdentifier)
                        )
                    )
                } catch (exception: PackageManager.NameNotFoundException) {
                    Logger.logWarning(exception)
                    JsonObject(
                        mapOf(
                            "context_app_version" to JsonPrimitive("unknown"),
                            "context_app_build" to JsonPrimitive("unknown"),
                            "context_app_bundle_identifier" to JsonPrimitive("unknown")
                        )
                    )
                }) + buildJsonObject {
                    // Device fields are merged after the app fields with distinct keys; each
                    // nullable platform value falls back to "unknown".
                    put("context_device_manufacturer", JsonPrimitive(Build.MANUFACTURER ?: "unknown"))
                    put("context_device_type", JsonPrimitive("Android"))
                    put("context_device_model", JsonPrimitive(Build.DEVICE ?: "unknown"))
                    put("context_device_name", JsonPrimitive(Build.MODEL ?: "unknown"))
                    put("context_device_id", JsonPrimitive(deviceId))
                    put("context_os_name", JsonPrimitive("Android"))
                    put("context_os_version", JsonPrimitive(Build.VERSION.RELEASE ?: "unknown"))
                    // Joined as language-country, e.g. "en-US"; a locale with no country gives
                    // "en-".
                    put("context_locale", JsonPrimitive(locale.language + "-" + locale.country))
                    put("context_timezone", JsonPrimitive(timezone.id ?: "unknown"))
                }
            )
        )
        // InitAction overwrites pendingEvents and traits with stored values, so anything put into
        // them before it runs is lost.
        dispatcher.dispatch(InitAction(this))
    }

    override fun onStart() {
        // The timer runs only while enabled; onStop cancels it again.
        if (enabled) startFlushTimer()
    }

    override fun onResume() {
        track(AppEvent.ApplicationOpened())
    }

    override fun onStop() {
        // The backgrounded event is still queued and saved through track; only the periodic timer
        // stops.
        track(AppEvent.ApplicationBackgrounded())
        flushFuture?.cancel(false)
        flushFuture = null
    }

    private fun startFlushTimer() {
        // Cancelling first keeps repeated calls from leaving two timers running; cancel(false)
        // lets a tick already running finish.
        flushFuture?.cancel(false)
        // Initial delay 0 dispatches a flush at once, then one every flushTimeInterval ms, 30000
        // by default.
        flushFuture = scheduler.scheduleAtFixedRate(
            { dispatcher.dispatch(FlushAction(this)) },
            0L,
            configuration.flushTimeInterval,
            TimeUnit.MILLISECONDS
        )
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            // Disabling stops the timer but keeps the queued events and traits.
            flushFuture?.cancel(false)
            flushFuture = null
        } else {
            startFlushTimer()
        }
    }

    internal fun putTrait(analyticsTrait: AnalyticsTraits, value: String) {
        traits[analyticsTrait] = value
        storage.saveTraits(traits)
    }

    override fun track(event: Event) {
        // When disabled the event is dropped entirely and the listener is not called.
        if (enabled) {
            eventListener(event)
            // Session traits are updated first so the payload carries the current SESSION_ID and
            // LAST_ACTIVITY_DATE; the queue is then saved before a threshold check is dispatched.
            dispatcher.dispatch({
                updateSessionTraits(this)
                val contextJson = context.context
                val payload = AnalyticsEventPayload.dataForPayload(event, traits, contextJson)
                pendingEvents.add(payload)
                flushEvents(this)
                dispatcher.dispatch(FlushCheckAction(this))
            })
        }
    }

    override fun onVersionUpdate() {
        dispatcher.dispatch {
            // LATEST_VERSION works as an installed marker: only the first call with it unset
            // records the version and tracks AppInstalled, and later calls change nothing.
            if (traits[AnalyticsTraits.LATEST_VERSION] == null) {
                putTrait(AnalyticsTraits.LATEST_VERSION, appInfo.version)
                track(AppEvent.AppInstalled())
            }
        }
    }

    override fun setTrait(analyticsTrait: AnalyticsTraits, value: String) {
        dispatcher.dispatch { putTrait(analyticsTrait, value) }
    }

    override fun clearUser() {
        dispatcher.dispatch {
            // Only USER_ID and SCHOOL_ID go; VISITOR_ID, session traits and queued events stay.
            traits.remove(AnalyticsTraits.USER_ID)
            traits.remove(AnalyticsTraits.SCHOOL_ID)
            storage.saveTraits(traits)
        }
    }

    companion object {
        // Ensures a session id, starts a new session after more than 30 minutes
        // without activity, then records the current activity time.
        fun updateSessionTraits(tracker: AnalyticsTrackerImpl) {
            // Runs before each tracked event and from InitAction.
            if (tracker.traits[AnalyticsTraits.SESSION_ID] == null)
                tracker.putTrait(AnalyticsTraits.SESSION_ID, UUID.randomUUID().toString())
            val lastActivity = tracker.traits[AnalyticsTraits.LAST_ACTIVITY_DATE]
            if (lastActivity != null) {
                val now: LocalDateTime = LocalDateTime.now()
                // An unparseable stored date is logged and treated as now, so it never starts a
                // new session.
                val lastSessionActivity: LocalDateTime = try {
                    LocalDateTime.parse(lastActivity, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
                } catch (throwable: Throwable) {
                    Logger.logError(throwable)
                    null
                } ?: now
                // Whole minutes are counted: last activity 10:00:00 and now 10:31:00 gives 31,
                // over 30, so a new SESSION_ID; 10:30:59 gives 30 and keeps the session.
                if (lastSessionActivity.until(now, ChronoUnit.MINUTES) > 30)
                    tracker.putTrait(AnalyticsTraits.SESSION_ID, UUID.randomUUID().toString())
            }
            // Written in the same pattern the parse above reads, in the default time zone, as
            // LocalDateTime.now also uses.
            tracker.putTrait(AnalyticsTraits.LAST_ACTIVITY_DATE,
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(java.util.Date())
            )
        }

        fun flushEvents(tracker: AnalyticsTrackerImpl) {
            // Saves the whole queue, not only the newest payload.
            tracker.storage.saveEvents(tracker.pendingEvents)
        }
    }
}
