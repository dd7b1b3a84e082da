/*
 * Forwards analytics events and user property values to the task executor held by the settings
 * delegate, but only after the restriction checks pass. logEvent drops an event when analytics is
 * unavailable, when its name is blocked, or when the bundle carries any blocked parameter key.
 * Otherwise it queues a LogEventTask with the "fcm" origin string.
 */
package analytics2;

import android.os.Bundle;

import measurement.LogEventTask;
import measurement.SetUserPropertyTask;
import measurement.StringList;
import measurement.TaskExecutor;

import restrictions.AnalyticsRestrictions;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import settings.Settings2;

public final class AnalyticsBridge implements AnalyticsListener {
    public static volatile AnalyticsBridge instance;

    public final Settings2 delegate;

    public AnalyticsBridge(Settings2 settings2) {
        Objects.requireNonNull(settings2, "null reference");
        delegate = settings2;
        // Allocated but never kept.
        new ConcurrentHashMap<>();
    }

    @Override
    public final void logEvent(String name, Bundle bundle) {
        // Each check returns silently, so a filtered event is simply dropped and nothing is
        // queued.
        if (!AnalyticsRestrictions.isAvailable()) {
            return;
        }
        if (AnalyticsRestrictions.blockedEvents.contains(name)) {
            return;
        }
        StringList blockedParams = AnalyticsRestrictions.blockedParams;
        int count = blockedParams.count;
        // Scans by index up to the list's count; a single blocked key in the bundle rejects the
        // whole event rather than removing just that key.
        for (int i = 0; i < count; i++) {
            if (bundle.containsKey((String) blockedParams.get(i))) {
                return;
            }
        }
        if ("_cmp".equals(name)) {
            if (!AnalyticsRestrictions.isAvailable()) {
                return;
            }
            StringList params = AnalyticsRestrictions.blockedParams;
            int paramCount = params.count;
            for (int i = 0; i < paramCount; i++) {
                if (bundle.containsKey((String) params.get(i))) {
                    return;
                }
            }
            // Only "_cmp" events get the extra "_cis" string, and it is written into the caller's
            // bundle in place before the task receives it.
            bundle.putString("_cis", "fcm_integration");
        }

        // The delegate's executor is cast, so an executor of another type fails here with
        // ClassCastException.
        TaskExecutor executor = (TaskExecutor) delegate.executor;
        executor.execute(new LogEventTask(executor, "fcm", name, bundle));
    }

    @Override
    public final void setUserProperty(Object obj) {
        if (!AnalyticsRestrictions.isAvailable()) {
            return;
        }
        Settings2 settings2 = delegate;
        ((TaskExecutor) settings2.executor).execute(new SetUserPropertyTask((TaskExecutor) settings2.executor, obj));
    }
}
