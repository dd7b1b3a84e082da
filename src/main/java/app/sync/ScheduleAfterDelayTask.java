/*
 * A critical section that records only the transport context's next call time, computed from the
 * uploader's clock plus delayMillis. It leaves events untouched and returns null.
 */
package app.sync;

import app.graph.TransportContext;

import i7.SynchronizationGuard;

public final class ScheduleAfterDelayTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final long delayMillis;

    public ScheduleAfterDelayTask(Uploader uploader, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.delayMillis = j;
    }

    @Override // i7.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        long delayMillis = this.delayMillis;
        // With getTime() at 1,000 and delayMillis 30,000, the recorded time is 31,000. A negative
        // delay records a time earlier than now.
        uploader.eventStore.recordNextCallTime(transportContext, uploader.clock.getTime() + delayMillis);
        return null;
    }
}
