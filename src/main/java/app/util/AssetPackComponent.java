/*
 * Wires the asset pack object graph by hand, all of it inside the constructor. Providers are
 * created in dependency order, and most are wrapped in Providers.singleton. Many take the
 * PackStorage built from the context, and many take the c_2 storage provider, the shared map or
 * the executor provider. Listeners and the session holder depend on each other. Both therefore
 * begin as empty DelegateProvider placeholders, are passed to providers built earlier, and are
 * bound once their real targets exist.
 */
package app.util;

import app.legal.ContentUtils;
import app.reporting.ManagerBinding;
import app.ui.BusinessTypeBindingHelper;
import app.util3.DynamicHolder;
import app.util3.StateManagerProvider;
import com.google.android.play.core.assetpacks.a_2;
import com.google.android.play.core.assetpacks.c_2;
import com.google.android.play.core.assetpacks.g_2;
import com.google.android.play.core.assetpacks.h_2;
import com.google.android.play.core.assetpacks.j_2;
import com.google.android.play.core.assetpacks.l_2;
import com.google.android.play.core.assetpacks.m_2;
import com.google.android.play.core.assetpacks.q_2;
import common.PackUtil;
import contextual.ContextBoundProvider;
import extraction.ListenerBoundProvider;
import inject.DelegateProvider;
import inject.Provider;
import inject.Providers;
import java.util.concurrent.Executor;
import listeners.ListenerProvider;
import packs.PacksProvider;
import service.ServiceProvider;
import tasks.ExtractionTaskProvider;
import verify.VerifierProvider;
import webview.compat.SharedState;

public final class AssetPackComponent {
    /**
     * Source of the PackStorage that many providers below receive directly.
     */
    public final AssetPackContext appContext;
    public PackStorage packStorage;
    public Provider<SessionState> sessionStateProvider;
    public Provider<c_2> storageProvider;
    public Provider<HashMapHolder> sharedMapProvider;
    public Provider<a_2> listenerProvider;
    public Provider<String> packageNameProvider;
    /**
     * Placeholder for the composed listener provider; its delegate is set near the end of the
     * constructor, after the providers that hold it are built.
     */
    public DelegateProvider delayedListeners;
    public Provider<Executor> executorProvider;
    public Provider<j_2> packsProvider;
    public DelegateProvider delayedSessionHolder;
    public Provider<g_2> serviceProvider;
    public Provider<q_2> downloadProvider;
    public Provider<l_2> stateManagerProvider;
    public Provider<m_2> verifierProvider;
    public Provider<PackUtil> utilProvider;
    public Provider<com.google.android.play.core.assetpacks.n> notifierProvider;
    public Provider<h_2> extractorProvider;
    public Provider<Dispatcher> dispatcherProvider;
    public Provider<AssetPackManager> assetPackManagerProvider;

    public AssetPackComponent(AssetPackContext appContext) {
        this.appContext = appContext;
        this.packStorage = new PackStorage(appContext);
        this.sessionStateProvider = Providers.singleton(new SharedState(this.packStorage));
        this.storageProvider = Providers.singleton(new DynamicHolder(this.packStorage, this.sessionStateProvider, 8));
        this.sharedMapProvider = Providers.singleton(androidx.activity.p_2.a);
        this.listenerProvider = Providers.singleton(new ListenerProvider(this.packStorage, this.sharedMapProvider, 1));
        this.packageNameProvider = Providers.singleton(new IndexedProvider(this.packStorage, 1));
        // Left unbound so providers built before the listeners can still take them as a
        // dependency.
        this.delayedListeners = new DelegateProvider<>();
        this.executorProvider = Providers.singleton(AppHelpers.lock);
        this.packsProvider = Providers.singleton(new PacksProvider(this.storageProvider, this.delayedListeners, this.sharedMapProvider, this.executorProvider));
        // Placeholder for the session holder; it is bound to the notifier provider once that
        // exists.
        this.delayedSessionHolder = new DelegateProvider<>();
        this.serviceProvider = Providers.singleton(new ServiceProvider(this.storageProvider, this.delayedListeners, this.delayedSessionHolder, this.sharedMapProvider));
        this.downloadProvider = Providers.singleton(new IndexedProvider(this.storageProvider, 0));
        this.stateManagerProvider = Providers.singleton(new StateManagerProvider(this.storageProvider, 5));
        this.verifierProvider = Providers.singleton(new VerifierProvider(this.storageProvider, this.delayedListeners, this.packsProvider, this.executorProvider, this.sharedMapProvider, 2));
        this.utilProvider = Providers.singleton(ContentUtils.utilSource);
        this.notifierProvider = Providers.singleton(new ComposedProvider(this.storageProvider, this.delayedListeners, this.utilProvider, 0));
        Provider listenerBound = Providers.singleton(new ListenerBoundProvider(this.delayedListeners, 11));
        Provider extractionTask = Providers.singleton(new ExtractionTaskProvider(this.packsProvider, this.storageProvider, listenerBound, 2));
        // Variant 0 of AssetPackProvider yields the h_2 extractor, taking these eight providers in
        // the order its constructor expects.
        this.extractorProvider = Providers.singleton(new AssetPackProvider(this.packsProvider, this.delayedListeners, this.serviceProvider, this.downloadProvider, this.stateManagerProvider, this.verifierProvider, this.notifierProvider, extractionTask, 0));
        this.dispatcherProvider = Providers.singleton(BusinessTypeBindingHelper.instance);
        Provider notifierSourceProvider = Providers.singleton(ContentUtils.notifierSource);
        // The notifier takes delayedListeners while it is still unbound, and it becomes the
        // session holder's target.
        Provider notifier = Providers.singleton(new AssetPackNotifier(this.packStorage, this.packsProvider, this.extractorProvider, this.delayedListeners, this.sharedMapProvider, this.dispatcherProvider, this.utilProvider, this.executorProvider, notifierSourceProvider));
        // a delegate may only be bound once
        if (this.delayedSessionHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // After this, the locator built next can reach the notifier through delayedSessionHolder.
        this.delayedSessionHolder.delegate = notifier;
        Provider locator = Providers.singleton(new PackLocator(this.packageNameProvider, this.delayedSessionHolder, this.sharedMapProvider, this.packStorage, this.sessionStateProvider, this.executorProvider));
        Provider listeners = Providers.singleton(new ComposedProvider(this.packStorage, this.listenerProvider, locator, 1));
        // The same one-time binding check, for the listener placeholder.
        if (this.delayedListeners.delegate != null) {
            throw new IllegalStateException();
        }
        // Closes the cycle: the composed listeners need the locator, the locator reads the session
        // holder, and the holder's notifier reads delayedListeners.
        this.delayedListeners.delegate = listeners;
        Provider contextBound = Providers.singleton(new ContextBoundProvider(this.packStorage, 7));
        // Variant 1 builds the AssetPackManager from storage, lazy listeners, the session holder
        // cast to b_2 and a lazy executor; contextBound, packs, the map and the dispatcher are
        // resolved but not passed on.
        this.assetPackManagerProvider = Providers.singleton(new AssetPackProvider(this.storageProvider, this.delayedListeners, this.delayedSessionHolder, contextBound, this.packsProvider, this.sharedMapProvider, this.dispatcherProvider, this.executorProvider, 1));
        Providers.singleton(new ManagerBinding(this.assetPackManagerProvider, this.packStorage));
    }
}
