/*
 * Dispatches a view click by its type: for type 8, target is cast to a one-argument function and
 * payload to a SortOption, and the picked option is passed to that function.
 */
package search.sort;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The sort list's type 8 of app.dispatch.MultiActionClickListener, moved beside its adapter: the sort option picked.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Any type other than 8 makes the click do nothing.
        switch (type) {
            case 8:
                {
                    Function1 onSortSelected = (Function1) target;
                    SortOption sortItem = (SortOption) payload;
                    // Both checks throw if target or payload is null, before the callback runs.
                    Intrinsics.checkNotNullParameter(onSortSelected, "$onSortSelected");
                    Intrinsics.checkNotNullParameter(sortItem, "$sortItem");
                    onSortSelected.invoke(sortItem);
                    return;
                }
        }
    }
}
