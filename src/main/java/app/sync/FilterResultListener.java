/*
 * Serves three callback roles, and each role casts the two captured objects to different types. As
 * a SynchronizationGuard critical section it passes a TransportContext to the uploader's event
 * store and returns that result. As a FragmentResultListener it feeds a location choice from a
 * result bundle into a location filter view model. As a DidomiCallable it passes the Didomi
 * instance and activity to a lifecycle observer helper. The caller must build it with objects that
 * match the role it is used in, or the casts throw ClassCastException.
 */
package app.sync;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.graph.TransportContext;

import com.zenterel.search.filter.location.EditLocationFilterFragment;
import com.zenterel.search.filter.location.LocationFilterFragment;

import kotlin.jvm.internal.Intrinsics;

import i7.SynchronizationGuard;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.lifecycle.DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1;

public final class FilterResultListener implements SynchronizationGuard.CriticalSection, FragmentResultListener, DidomiCallable {
    /**
     * Only onFragmentResult reads this: 1 selects the edit-location branch and any other value
     * selects the plain location filter branch. execute and call ignore it.
     */
    public final int classId;
    public final Object first;
    public final Object second;

    public FilterResultListener(Object obj, Object obj2, int i) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // i7.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        // Unlike the other critical sections in this package, it hands the store's result back to
        // the guard instead of returning null.
        return uploader.eventStore.W(transportContext);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (this.classId) {
            case 1:
                FragmentActivity fragmentActivity = (FragmentActivity) this.first;
                EditLocationFilterFragment editLocationFilterFragment = (EditLocationFilterFragment) this.second;
                int i = EditLocationFilterFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(fragmentActivity, "$fragmentActivity");
                Intrinsics.checkNotNullParameter(editLocationFilterFragment, "this$0");
                // The request key is only null-checked. Both branches read the same result key no
                // matter which request delivered the bundle.
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                // A missing key yields null. In that case no location is selected, but the
                // fragment manager call below still runs.
                String string = bundle.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice");
                if (string != null) {
                    editLocationFilterFragment.getViewModel().selectLocation(string);
                }
                fragmentActivity.getSupportFragmentManager().f("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice");
                return;
            // Same steps as case 1, but against LocationFilterFragment and its view model.
            default:
                FragmentActivity fragmentActivity2 = (FragmentActivity) this.first;
                LocationFilterFragment locationFilterFragment = (LocationFilterFragment) this.second;
                LocationFilterFragment.Companion companion = LocationFilterFragment.Companion;
                Intrinsics.checkNotNullParameter(fragmentActivity2, "$fragmentActivity");
                Intrinsics.checkNotNullParameter(locationFilterFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                String string2 = bundle.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice");
                if (string2 != null) {
                    locationFilterFragment.getViewModel().selectLocation(string2);
                }
                fragmentActivity2.getSupportFragmentManager().f("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice");
                return;
        }
    }

    @Override // io.didomi.sdk.functionalinterfaces.DidomiCallable
    public final void call() {
        // Requires first to be a Didomi and second a FragmentActivity; classId plays no part here.
        DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1.b((Didomi) this.first, (FragmentActivity) this.second);
    }
}
