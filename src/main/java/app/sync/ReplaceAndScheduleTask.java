/*
 * Within one critical section, passes the events to the uploader's event store and then records
 * the transport context's next call time as the clock's current time plus delayMillis. The store
 * call always comes before the time is recorded.
 */
package app.sync;

import app.graph.TransportContext;

import i7.SynchronizationGuard;

public final class ReplaceAndScheduleTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    public final long delayMillis;

    public ReplaceAndScheduleTask(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.events = iterable;
        this.transportContext = transportContext;
        this.delayMillis = j;
    }

    @Override // i7.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        Iterable events = this.events;
        TransportContext transportContext = this.transportContext;
        long delayMillis = this.delayMillis;
        uploader.eventStore.V0(events);
        // For example, a clock reading of 10,000 with delayMillis 5,000 records 15,000.
        uploader.eventStore.recordNextCallTime(transportContext, uploader.clock.getTime() + delayMillis);
        return null;
    }
}
