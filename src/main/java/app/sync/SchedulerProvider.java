/*
 * Builds a new EventUploader on every get call from the current value of each injected provider,
 * so nothing is cached between calls. The two clock providers are fixed to the ClockFactory and
 * SecondaryClockFactory singletons in the constructor instead of being injected.
 */
package app.sync;

import android.content.Context;

import backends.BackendLookup;
import inject.Provider;
import persistence.EventRepository;
import persistence.HealthMetricsStore;
import synchronization.SyncGuard;
import time.Clock;
import time.ClockFactory;
import time.SecondaryClockFactory;

import java.util.concurrent.Executor;

public final class SchedulerProvider implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<BackendLookup> backendLookupProvider;
    public final Provider<EventRepository> eventStoreProvider;
    public final Provider<UploadScheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SyncGuard> guardProvider;
    public final Provider<Clock> firstClockProvider;
    public final Provider<Clock> secondClockProvider;
    public final Provider<HealthMetricsStore> metricsStoreProvider;

    public SchedulerProvider(Provider contextProvider, Provider backendLookupProvider, Provider eventStoreProvider,
            Provider schedulerProvider, Provider executorProvider, Provider guardProvider,
            Provider metricsStoreProvider) {
        // The two clock sources come from singleton holders here, so callers supply seven
        // providers while get reads nine.
        ClockFactory firstClock = ClockFactory.InstanceHolder.INSTANCE;
        SecondaryClockFactory secondClock = SecondaryClockFactory.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.backendLookupProvider = backendLookupProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.firstClockProvider = firstClock;
        this.secondClockProvider = secondClock;
        this.metricsStoreProvider = metricsStoreProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked once per get. The values are passed in the order the
        // EventUploader constructor expects, with the ClockFactory clock before the
        // SecondaryClockFactory one.
        Context context = this.contextProvider.get();
        BackendLookup backendLookup = this.backendLookupProvider.get();
        EventRepository eventStore = this.eventStoreProvider.get();
        UploadScheduler scheduler = this.schedulerProvider.get();
        Executor executor = this.executorProvider.get();
        SyncGuard guard = this.guardProvider.get();
        Clock firstClock = this.firstClockProvider.get();
        Clock secondClock = this.secondClockProvider.get();
        HealthMetricsStore metricsStore = this.metricsStoreProvider.get();
        // Two get calls therefore give two separate uploaders, sharing only whatever the providers
        // themselves return in common.
        return new EventUploader(context, backendLookup, eventStore, scheduler, executor, guard, firstClock,
                secondClock, metricsStore);
    }
}
