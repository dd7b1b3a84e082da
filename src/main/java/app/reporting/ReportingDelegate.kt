/*
 * Builds the two reporting handlers through TaskScheduler.submit. The internal errors handler is
 * made only when INTERNAL_ERRORS telemetry is enabled, and the delivery handler reads its value,
 * so delivery depends on it.
 */
package app.reporting

import app.core.BackgroundTaskService
import app.core.ReportingConfig
import com.bugsnag.android.d
import com.bugsnag.android.h_2
import device.task.ConfigHolder
import device.task.ContextHolder
import device.task.StorageStatus
import device.task.TaskScheduler

internal class ReportingDelegate constructor(
    contextHolder: ContextHolder,
    configSource: ConfigHolder,
    searchViewModel: SearchViewModel,
    bgTaskService: BackgroundTaskService,
    trackerHolder: TrackerHolder,
    storageStatus: StorageStatus,
    notifier: Notifier,
    callbackState: ExperienceFormEvents
) : TaskScheduler() {

    /**
     * The config is read once and shared by both tasks.
     */
    private val config: ReportingConfig = configSource.config

    val internalErrorsHandler = submit {
        // When telemetry excludes internal errors this yields null, and deliveryHandler then
        // passes null into d.
        if (!config.telemetry.contains(Telemetry.INTERNAL_ERRORS)) return@submit null

        h_2(
            contextHolder.appContext, config.logger, config, storageStatus.storageManager,
            searchViewModel.appDataCollector.value,
            searchViewModel.deviceDataCollector.value, notifier, bgTaskService
        )
    }

    val deliveryHandler = submit {
        d(
            config, config.logger, notifier, bgTaskService,
            internalErrorsHandler.value, callbackState
        )
    }
}
