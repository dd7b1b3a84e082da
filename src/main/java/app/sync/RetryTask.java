/*
 * A critical section that asks the uploader's work scheduler to schedule the transport context
 * again with the attempt count raised by one. It returns null.
 */
package app.sync;

import app.graph.TransportContext;

import i7.SynchronizationGuard;

public final class RetryTask implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public RetryTask(Uploader uploader, TransportContext transportContext, int i) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = i;
    }

    @Override // i7.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        int attemptNumber = this.attemptNumber;
        // The scheduler receives the incremented value, so a task built with attemptNumber 2
        // schedules attempt 3. The field is never updated, so running execute again also passes 3.
        uploader.workScheduler.schedule(transportContext, attemptNumber + 1);
        return null;
    }
}
