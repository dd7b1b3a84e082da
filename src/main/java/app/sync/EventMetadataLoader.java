/*
 * Acts as three separate callbacks over one owner and one argument. Each method casts both fields
 * to its own types, so an instance fits only the callback its constructor values were built for.
 * then passes a finished task's integer result on, or hands it to a bound service. apply loads a
 * batch of stored events for a delivery context and attaches their metadata rows. execute records
 * dropped-event counts per key.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import async.Continuation;
import async.PendingTask;
import continuations.Continuations;
import mappers.MetadataMapper;
import messaging.ServiceBroadcaster;
import metrics.DroppedEvent;
import persistence.SqlEventRepository;
import persistence.StoredEvent;
import persistence.StoredEventValue;
import platform.Versions;
import runtime.DeliveryContext;
import runtime.InternalEvent;
import synchronization.SyncGuard;
import transport.EventPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EventMetadataLoader implements SyncGuard.Section, SqlEventRepository.Operation, Continuation {

    public final Object owner;
    public final Object argument;

    public EventMetadataLoader(Object obj, Object obj2) {
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object then(PendingTask task) {
        // When the platform check fails or the result is not 402, the incoming task itself is
        // returned.
        Context context = (Context) this.owner;
        Intent intent = (Intent) this.argument;
        Object lock = ServiceBroadcaster.LOCK;
        // A 402 result is handed over to the bound service on supported platforms
        return Versions.isRecent() && ((Integer) task.getResult()).intValue() == 402
                ? ServiceBroadcaster.bind(context, intent).continueWith(Runnable::run, Continuations.DEFAULT)
                : task;
    }

    @Override
    public final Object apply(Object obj) {
        SqlEventRepository repository = (SqlEventRepository) this.owner;
        DeliveryContext deliveryContext = (DeliveryContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The first load asks for the full batch size at the context's own priority; the steps
        // below cast the list to ArrayList and extend it in place.
        List<StoredEvent> list = repository.loadEvents(database, deliveryContext, repository.config.loadBatchSize());
        EventPriority[] priorities = EventPriority.values();
        int i = 0;
        // Fill the remaining batch space with events of the other priorities
        for (EventPriority priority : priorities) {
            if (priority != deliveryContext.getPriority()) {
                int batchSize = repository.config.loadBatchSize();
                ArrayList<StoredEvent> events = (ArrayList) list;
                // Example: with a batch size of 100 and 60 loaded, remaining is 40, so the next
                // priority is asked for at most 40. Once 100 are held, the loop breaks without
                // querying further priorities, which are visited in enum declaration order.
                int remaining = batchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(repository.loadEvents(database, deliveryContext.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Ids 5, 8 and 9 give event_id IN (5,8,9); no comma follows the last id.
        StringBuilder builder = new StringBuilder("event_id IN (");
        ArrayList<StoredEvent> events;
        while (true) {
            events = (ArrayList) list;
            if (i >= events.size()) {
                break;
            }
            builder.append(events.get(i).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
            i++;
        }
        StringBuilder selection = builder.append(')');
        SqlEventRepository.withCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                selection.toString(), null, null, null, null), new MetadataMapper(map, 2));
        ListIterator<StoredEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent storedEvent = iterator.next();
            // The map, filled by MetadataMapper from the event_metadata rows, holds a set of name
            // and value entries per event id. Events without any entry keep their stored object
            // unchanged.
            if (!map.containsKey(storedEvent.getId())) {
                continue;
            }
            InternalEvent.Builder eventBuilder = storedEvent.getEvent().toBuilder();
            for (SqlEventRepository.MetadataEntry entry : (Set<SqlEventRepository.MetadataEntry>) map.get(storedEvent.getId())) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            long id = storedEvent.getId();
            DeliveryContext eventContext = storedEvent.getContext();
            InternalEvent internalEvent = eventBuilder.build();
            // The rebuilt event replaces the element through the iterator with the same id and
            // context, so the returned list keeps the load order.
            iterator.set(new StoredEventValue(id, eventContext, internalEvent));
        }
        return list;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) this.owner;
        Map counts = (Map) this.argument;
        Objects.requireNonNull(uploader);
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            // Each entry pairs a key string with an Integer count, recorded under INVALID_PAYLOD;
            // an empty map records nothing, and null is returned either way.
            uploader.metricsStore.recordDroppedEvent(((Integer) entry.getValue()).intValue(),
                    DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
