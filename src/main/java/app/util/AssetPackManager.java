/*
 * Holds the asset pack manager's collaborators and reacts to network changes. updateNetworkState
 * records the new flag in the shared state. If the network comes up while that state had no e
 * value, it posts a ListenerUpdateTask on the executor fetched from its Lazy holder.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.b_2;
import com.google.android.play.core.assetpacks.c_2;
import inject.Lazy;
import inject.Logger;
import java.util.concurrent.Executor;
import updates.ListenerUpdateTask;

public final class AssetPackManager {
    public static final Logger logger = new Logger("AssetPackManager", 0);
    public final c_2 storage;
    public final Lazy<AssetPackListener> listenersProvider;
    public final b_2 sharedState;
    public final Lazy<Executor> executorHolder;

    public AssetPackManager(c_2 object, Lazy y2, b_2 b_22, Lazy y3) {
        new Handler(Looper.getMainLooper());
        this.storage = object;
        this.listenersProvider = y2;
        this.sharedState = b_22;
        this.executorHolder = y3;
    }

    /**
     * Example: true while e is null posts a task; true while e is already set, or any false, posts
     * nothing.
     */
    public final void updateNetworkState(boolean bl) {
        boolean bl2;
        b_2 b_22 = this.sharedState;
        synchronized (b_22) {
            // Read before the update below, so the check reflects the state as it was before this
            // call.
            bl2 = b_22.e != null;
        }
        b_22 = this.sharedState;
        synchronized (b_22) {
            b_22.f = bl;
            b_22.c();
        }
        if (bl && !bl2) {
            this.executorHolder.get().execute(new ListenerUpdateTask(this));
        }
    }
}
