/*
 * Builds one of two objects from eight providers, chosen by variant: the h_2 extractor or the
 * AssetPackManager. Each get() call resolves its dependencies at that moment. Some are passed as
 * resolved values and others are wrapped with Providers.lazy. Caching of the built object, if any,
 * comes from the Providers.singleton wrapper the component puts around this provider.
 */
package app.util;

import com.google.android.play.core.assetpacks.b_2;
import com.google.android.play.core.assetpacks.c_2;
import com.google.android.play.core.assetpacks.g_2;
import com.google.android.play.core.assetpacks.h_2;
import com.google.android.play.core.assetpacks.j_2;
import com.google.android.play.core.assetpacks.k_2;
import com.google.android.play.core.assetpacks.l_2;
import com.google.android.play.core.assetpacks.m_2;
import com.google.android.play.core.assetpacks.q_2;
import inject.Lazy;
import inject.Providers;
import inject.Provider;

public final class AssetPackProvider
implements Provider {
    // 0 builds the extractor, any other value the asset pack manager
    public final int variant;
    public final Provider dependency0;
    public final Provider dependency1;
    public final Provider dependency2;
    public final Provider dependency3;
    public final Provider dependency4;
    public final Provider dependency5;
    public final Provider dependency6;
    public final Provider dependency7;

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                // In this branch only the listener dependency is wrapped lazily; the other seven
                // are resolved right away and passed in order.
                j_2 packs = (j_2)this.dependency0.get();
                Lazy listeners = Providers.lazy(this.dependency1);
                g_2 service = (g_2)this.dependency2.get();
                q_2 download = (q_2)this.dependency3.get();
                l_2 stateManager = (l_2)this.dependency4.get();
                m_2 verifier = (m_2)this.dependency5.get();
                com.google.android.play.core.assetpacks.n notifier = (com.google.android.play.core.assetpacks.n)this.dependency6.get();
                k_2 extractionTask = (k_2)this.dependency7.get();
                return new h_2(packs, listeners, service, download, stateManager, verifier, notifier, extractionTask);
            }
            default: {
                // dependency2 must yield a b_2; in the component this slot holds the session
                // holder placeholder.
                c_2 storage = (c_2)this.dependency0.get();
                Lazy listeners = Providers.lazy(this.dependency1);
                b_2 state = (b_2)this.dependency2.get();
                // resolved although the manager does not take them
                this.dependency3.get();
                this.dependency4.get();
                this.dependency5.get();
                this.dependency6.get();
                // The executor is wrapped rather than resolved, so the manager fetches it only
                // when it posts a task.
                Lazy executor = Providers.lazy(this.dependency7);
                return new AssetPackManager(storage, listeners, state, executor);
            }
        }
    }

    /**
     * Arguments map in order onto dependency0 through dependency7; what each slot must supply
     * depends on variant.
     */
    public AssetPackProvider(Provider b02, Provider b03, Provider b04, Provider b05, Provider b06, Provider b07, Provider b08, Provider b09, int variant) {
        this.variant = variant;
        this.dependency0 = b02;
        this.dependency1 = b03;
        this.dependency2 = b04;
        this.dependency3 = b05;
        this.dependency4 = b06;
        this.dependency5 = b07;
        this.dependency6 = b08;
        this.dependency7 = b09;
    }
}
