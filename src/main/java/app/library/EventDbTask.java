/*
 * Packs several small callbacks into one class that serves as a component factory, a critical
 * section, a database function and a deferred-value handler. The entry point that is called, kind,
 * and the types of the two payload fields decide what runs. execute2 deletes events by id or
 * records dropped-payload counts. apply loads one batch of persisted events, tops it up from other
 * priorities and attaches their metadata. resolve builds a LibraryVersion or runs a wrapped
 * factory inside a trace section, and forward hands a value to two handlers. Each kind must be
 * paired with the payload types its method casts to, or a ClassCastException follows.
 */
package app.library;

import app.version.VersionExtractor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import app.container.DependencyContainer;
import app.deferred.DeferredHandler;
import app.deferred.DeferredValue;
import app.events.Priority;
import app.eventstore.DbFunction;
import app.eventstore.EventStore;
import app.eventstore.Metadata;
import app.eventstore.PersistedEvent;
import app.eventstore.StoreConfig;
import app.media.CanvasRenderer;
import app.metrics.DropReason;
import app.registry.ComponentFactory;
import app.registry.ComponentSpec;
import app.sync.CriticalSection;
import app.transport.EventContext;
import app.transport.EventData;
import app.upload.Uploader;

public final class EventDbTask implements ComponentFactory, CriticalSection, DbFunction, DeferredHandler {
    /**
     * Set from the first constructor argument: the uploader, store, library name, trace section
     * name or first handler, depending on the entry point.
     */
    public final Object object;
    /**
     * Set from the third constructor argument: the ids, drop counts, EventContext,
     * VersionExtractor, ComponentSpec or second handler.
     */
    public final Object obj;
    public final int kind;

    public EventDbTask(Object obj, int kind, Object object) {
        this.kind = kind;
        this.object = obj;
        this.obj = object;
    }

    @Override
    public final Object execute2() {
        // Only kind 2 deletes; every other kind, including 0, falls to the drop-recording branch.
        switch (this.kind) {
            case 2: {
                EventStore store = (EventStore) ((Uploader) this.object).eventStore;
                Iterable ids = (Iterable) this.obj;
                // An empty iterable skips the statement; since joinIds walks the ids again, the
                // iterable must allow more than one pass.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default:
                Uploader uploader = (Uploader) this.object;
                // getClass is called only for its side effect: it throws NullPointerException when
                // the uploader is null.
                uploader.getClass();
                // Each entry maps a String key to an Integer count, and each is recorded as a drop
                // with reason INVALID_PAYLOD under that key.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.obj).entrySet()) {
                    ((EventStore) uploader.metricsStore).recordDrop(((Integer) entry.getValue()).intValue(),
                            DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
   }

    @Override
    public final Object apply( Object object) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
        EventStore store = (EventStore) this.object;
        StoreConfig config = store.config;
        // The batch size caps the first load and also sets how much room the fill-up loop below
        // may request.
        int limit = config.loadBatchSize;
        EventContext eventContext = (EventContext) this.obj;
        ArrayList getEvents = store.loadEvents(sQLiteDatabase, eventContext, limit);
        // Other priorities are tried in enum declaration order, skipping the context's own, each
        // asked only for the remaining room. Example: a batch size of 200 with 150 events loaded
        // requests 50 at the next priority, and the loop stops once the room reaches 0.
        for (Priority priority : Priority.values()) {
            if (priority != eventContext.priority) {
                int size = getEvents.size();
                int e = config.loadBatchSize - size;
                if (e <= 0) {
                    break;
                }
                getEvents.addAll(store.loadEvents(sQLiteDatabase, eventContext.withPriority(priority), e));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a selection such as event_id IN (4,7,9), with commas only between entries.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < getEvents.size(); i++) {
            sb.append(((PersistedEvent) getEvents.get(i)).id);
            if (i < getEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // One query fetches the metadata for the whole batch instead of one query per event.
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(),
                null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Rows are grouped per event id into sets, so an event with three metadata rows
                // gets three entries unless some compare equal.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new Metadata(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        ListIterator listIterator = getEvents.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            // Events without metadata stay as loaded; the others are rebuilt from their data with
            // every pair added and set back in place with the same id and context, keeping batch
            // order.
            if (hashMap.containsKey(event.id)) {
                CanvasRenderer onResponse = event.data.toBuilder();
                long j = event.id;
                for (Metadata metadata : (Set<Metadata>) hashMap.get(j)) {
                    onResponse.putMetadata(metadata.name, metadata.value);
                }
                EventData onResponse2 = onResponse.build();
                listIterator.set(new PersistedEvent(j, event.context, onResponse2));
            }
        }
        return getEvents;
    }

    @Override
    public final Object resolve( DependencyContainer container ) {
        int type = this.kind;
        Object value = this.object;
        switch (type) {
            case 0:
                Context context = (Context) container.get(Context.class);
                // The extractor reads the version using the Context taken from the container.
                return new LibraryVersion((String) value, ((VersionExtractor) this.obj).extract(context));
            default:
                ComponentSpec spec = (ComponentSpec) this.obj;
                try {
                    // The section is named by object, and endSection in finally closes it even
                    // when the factory throws.
                    Trace.beginSection((String) value);
                    return spec.factory.resolve(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public final void forward( DeferredValue deferredValue ) {
        DeferredHandler first = (DeferredHandler) this.object;
        DeferredHandler second = (DeferredHandler) this.obj;
        // Both handlers get the same value, first then second; if the first throws, the second is
        // never called.
        first.forward(deferredValue);
        second.forward(deferredValue);
    }

}
