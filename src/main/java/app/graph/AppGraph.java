/*
 * Process-wide graph holder. init builds a single GraphComponent from a Context, using
 * double-checked locking on the volatile instance. getInstance then asks that component's provider
 * for the AppGraph.
 */
package app.graph;

import android.content.Context;

import app.config.ConfigStore;
import app.network.NetworkClient;
import app.network.Session;
import app.storage.Storage;

import java.util.Objects;

public final class AppGraph implements EventChannel {
    public static volatile GraphComponent instance;
    public final Storage primaryStorage;
    public final Storage secondaryStorage;
    public final ConfigStore configStore;
    public final NetworkClient networkClient;

    public AppGraph(Storage primaryStorage, Storage secondaryStorage,
                    ConfigStore configStore, NetworkClient networkClient, Session session) {
        this.primaryStorage = primaryStorage;
        this.secondaryStorage = secondaryStorage;
        this.configStore = configStore;
        this.networkClient = networkClient;
        // Construction also hands a task built from the session to the session's executor.
        session.executor.execute(new androidx.activity.k_2(session, 7));
    }

    public static AppGraph getInstance() {
        var current = instance;
        if (current == null) {
            // Calling getInstance before init fails here.
            throw new IllegalStateException("Not initialized!");
        }
        return current.appGraphProvider.get();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppGraph.class) {
                if (instance == null) {
                    // Only the call that creates the instance requires a non-null context. Later
                    // calls return before the context is checked.
                    Objects.requireNonNull(context);
                    instance = new GraphComponent(context);
                }
            }
        }
    }
}
