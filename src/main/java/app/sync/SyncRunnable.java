/*
 * Runs one upload attempt for a delivery context. It first runs a store action under the sync
 * guard, then either uploads or, when no network is connected, reschedules under the guard. A
 * SynchronizationException thrown inside the try schedules the next attempt, and the callback runs
 * whatever the outcome.
 */
package app.sync;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import cleanup.StoreAction;
import persistence.EventRepository;
import runtime.DeliveryContext;
import synchronization.SyncGuard;

import java.util.Objects;

public final class SyncRunnable implements Runnable {

    public final EventUploader uploader;
    public final DeliveryContext deliveryContext;
    public final int attempt;
    public final Runnable callback;

    public SyncRunnable(EventUploader uploader, DeliveryContext deliveryContext, int attempt, Runnable callback) {
        this.uploader = uploader;
        this.deliveryContext = deliveryContext;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventUploader uploader = this.uploader;
        DeliveryContext deliveryContext = this.deliveryContext;
        int attempt = this.attempt;
        Runnable callback = this.callback;
        Objects.requireNonNull(uploader);
        try {
            SyncGuard guard = uploader.guard;
            EventRepository eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            guard.runCritical(new StoreAction(eventStore, 2));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A missing NetworkInfo counts as disconnected, the same as one that is present but
            // not connected.
            if ((activeNetworkInfo != null && activeNetworkInfo.isConnected() ? 1 : 0) == 0) {
                uploader.guard.runCritical(new RescheduleSection(uploader, deliveryContext, attempt));
            } else {
                uploader.upload(deliveryContext, attempt);
            }
        } catch (SynchronizationException e) {
            // The retry count goes up by one, so attempt 2 is rescheduled as attempt 3.
            uploader.scheduler.schedule(deliveryContext, attempt + 1);
        } finally {
            // The finally block runs the callback after an upload, a reschedule or a
            // SynchronizationException alike.
            callback.run();
        }
    }
}
