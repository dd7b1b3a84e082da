/*
 * A general holder whose single delegate field takes a different type depending on the
 * constructor. Each method casts delegate to the type it needs, so callers may only call the
 * methods that match how the instance was built. get builds a scheduler config from a Clock
 * provider, a wraps a pack storage value in a SessionState, fail and succeed complete a one-shot
 * result once, toJsonArray wraps a list, and closeIdleConnections prunes a connection pool.
 */
package webview.compat;

import an.Util;

import app.net.pool.RealConnection;
import app.net.pool.RealConnectionPool;

import app.sync.AutoValueConfigValue;
import app.sync.AutoValueSchedulerConfig;
import app.sync.SchedulerConfig;

import app.util.PackStorage;
import app.util.SessionState;

import cn.TaskRunner;

import da.Intrinsics;

import ea.ContextProvider;

import ja.ExperienceFormEvents;

import j7.Clock;

import x6.Priority;

import zi.Provider;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.json.JsonArray;

public final class SharedState implements Provider, ContextProvider {
    public final Object delegate;

    /**
     * Mapping: 5 gives an ArrayList, used by toJsonArray; 6 gives a RealConnectionPool on
     * TaskRunner.INSTANCE, used by closeIdleConnections; 7 gives a ConcurrentHashMap; any other
     * value, such as 0, gives an ExperienceFormEvents, used by fail and succeed.
     */
    public SharedState(int i) {
        if (i != 5) {
            if (i != 6) {
                if (i != 7) {
                    this.delegate = new ExperienceFormEvents();
                    return;
                }
                this.delegate = new ConcurrentHashMap();
                return;
            }
            TimeUnit timeUnit = TimeUnit.MINUTES;
            Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
            this.delegate = new RealConnectionPool(TaskRunner.INSTANCE);
            return;
        }
        this.delegate = new ArrayList();
    }

    /**
     * Used when delegate is an existing Provider, ContextProvider or converter object rather than
     * one built here.
     */
    public SharedState(Object obj) {
        this.delegate = obj;
    }

    public SharedState() {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.delegate = new RealConnectionPool(TaskRunner.INSTANCE);
    }

    @Override // zi.Provider
    public final Object get() {
        // Delegate must be a Provider whose get returns a Clock. Each call builds a new config map
        // from scratch.
        Clock clock = (Clock) ((Provider) this.delegate).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultConfig = SchedulerConfig.ConfigValue.a();
        defaultConfig.b(30000L);
        defaultConfig.c();
        hashMap.put(priority, defaultConfig.a());
        Priority priority2 = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highestConfig = SchedulerConfig.ConfigValue.a();
        highestConfig.b(1000L);
        highestConfig.c();
        hashMap.put(priority2, highestConfig.a());
        Priority priority3 = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder veryLowConfig = SchedulerConfig.ConfigValue.a();
        veryLowConfig.b(86400000L);
        veryLowConfig.c();
        // Only VERY_LOW gets a flag set, holding only DEVICE_IDLE and made unmodifiable. It is
        // assigned directly to the builder's field, so the builder must be an
        // AutoValueConfigValue.Builder or the cast fails.
        SchedulerConfig.Flag flag = SchedulerConfig.Flag.DEVICE_IDLE;
        HashSet hashSet = new HashSet();
        hashSet.add(flag);
        Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
        AutoValueConfigValue.Builder builder = (AutoValueConfigValue.Builder) veryLowConfig;
        Objects.requireNonNull(unmodifiableSet, "Null flags");
        builder.c = unmodifiableSet;
        hashMap.put(priority3, builder.a());
        // A null clock is reported only now, after the map is built, as a NullPointerException.
        Objects.requireNonNull(clock, "missing required property: clock");
        // The check counts keys against all Priority constants. It passes only while Priority has
        // no more than the three constants configured above; with four, 3 < 4 and it throws.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new AutoValueSchedulerConfig(clock, hashMap);
    }

    @Override // ea.ContextProvider
    public final Object a() {
        return new SessionState(((PackStorage) ((ContextProvider) this.delegate)).a());
    }

    /**
     * The first completion wins: under the lock, an instance already marked complete returns
     * unchanged, so any later fail or succeed is ignored. Only the call that completed it flushes
     * the listener queue, and it does so after releasing the lock.
     */
    public final void fail(Exception exc) {
        ExperienceFormEvents experienceFormEvents = (ExperienceFormEvents) this.delegate;
        synchronized (experienceFormEvents.lock) {
            if (experienceFormEvents.complete) {
                return;
            }
            experienceFormEvents.complete = true;
            experienceFormEvents.exception = exc;
        }
        experienceFormEvents.listenerQueue.flush(experienceFormEvents);
    }

    /**
     * Mirrors fail but stores the result instead of an exception. The complete flag shared by both
     * methods stops a second outcome from being recorded.
     */
    public final void succeed(Object obj) {
        ExperienceFormEvents experienceFormEvents = (ExperienceFormEvents) this.delegate;
        synchronized (experienceFormEvents.lock) {
            if (experienceFormEvents.complete) {
                return;
            }
            experienceFormEvents.complete = true;
            experienceFormEvents.result = obj;
        }
        experienceFormEvents.listenerQueue.flush(experienceFormEvents);
    }

    public final JsonArray toJsonArray() {
        // Delegate must be a List, as built by the int constructor with 5.
        return new JsonArray((List) this.delegate);
    }

    /**
     * Walks the pool and uses the iterator's own remove, so connections can be dropped during
     * iteration without breaking the loop.
     */
    public final void closeIdleConnections() {
        RealConnectionPool connectionPool = (RealConnectionPool) this.delegate;
        Iterator<RealConnection> it = connectionPool.connections.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "connections.iterator()");
        while (it.hasNext()) {
            RealConnection connection = it.next();
            Intrinsics.checkNotNullExpressionValue(connection, "connection");
            Socket socket = null;
            // Locking the connection makes the empty-calls check, the removal and the setting of
            // noNewExchanges one step for any code that synchronizes on the same connection.
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    it.remove();
                    connection.noNewExchanges = true;
                    socket = connection.socket;
                    Intrinsics.checkNotNull(socket);
                }
            }
            // The socket is closed after the lock is released and through closeQuietly, so a
            // failed close does not stop the loop over the remaining connections.
            if (socket != null) {
                Util.closeQuietly(socket);
            }
        }
        // Queued cleanup tasks are cancelled only when no connections remain. If any connection
        // still had calls, they are left in place.
        if (connectionPool.connections.isEmpty()) {
            connectionPool.cleanupQueue.cancelAll();
        }
    }
}
