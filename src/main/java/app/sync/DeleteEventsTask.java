/*
 * Runs a call on the uploader's event store with the stored events, wrapped as a
 * SynchronizationGuard critical section so the guard controls when execute runs. It returns null.
 */
package app.sync;

import i7.SynchronizationGuard;

public final class DeleteEventsTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;

    public DeleteEventsTask(Uploader uploader, Iterable iterable) {
        this.uploader = uploader;
        this.events = iterable;
    }

    @Override // i7.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        Iterable events = this.events;
        uploader.eventStore.m(events);
        return null;
    }
}
