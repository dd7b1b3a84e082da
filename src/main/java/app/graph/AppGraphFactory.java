/*
 * Builds a new AppGraph on each get call by pulling every dependency from its provider. The
 * config, network and session providers come from the constructor. Both storage providers are
 * fixed singleton holder instances.
 */
package app.graph;

import app.config.ConfigStore;
import app.inject.InstanceProvider;
import app.network.NetworkClient;
import app.network.Session;
import app.storage.PrimaryStorageProvider;
import app.storage.SecondaryStorageProvider;
import app.storage.Storage;

public final class AppGraphFactory implements InstanceProvider {
    public final InstanceProvider<Storage> storageProvider;
    public final InstanceProvider<Storage> secondaryStorageProvider;
    public final InstanceProvider<ConfigStore> configStoreProvider;
    public final InstanceProvider<NetworkClient> networkClientProvider;
    public final InstanceProvider<Session> sessionProvider;

    public AppGraphFactory(
            InstanceProvider<ConfigStore> configStoreProvider,
            InstanceProvider<NetworkClient> networkClientProvider,
            InstanceProvider<Session> sessionProvider
    ) {
        // Storage providers cannot be injected: every factory uses the same primary and secondary
        // holder instances.
        PrimaryStorageProvider storageProvider = PrimaryStorageProvider.InstanceHolder.INSTANCE;
        SecondaryStorageProvider secondaryStorageProvider = SecondaryStorageProvider.InstanceHolder.INSTANCE;
        this.storageProvider = storageProvider;
        this.secondaryStorageProvider = secondaryStorageProvider;
        this.configStoreProvider = configStoreProvider;
        this.networkClientProvider = networkClientProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // Each get call resolves all five providers afresh. Whether that yields new objects
        // depends on each provider.
        Storage primaryStorage = storageProvider.get();
        Storage secondaryStorage = secondaryStorageProvider.get();
        ConfigStore configStore = configStoreProvider.get();
        NetworkClient networkClient = networkClientProvider.get();
        Session session = sessionProvider.get();
        // The session goes only to the AppGraph constructor, which starts a task on the session's
        // executor, so every get call schedules another such task.
        return new AppGraph(primaryStorage, secondaryStorage, configStore, networkClient, session);
    }
}
