/*
 * Forwards a category row's click to the adapter's click listener, along with the row's data. The
 * constructor stores the listener as target and the row's CriteriaCategoryData as payload; only
 * type 4 is handled, and any other type makes the click do nothing.
 */
package profile.criteria.categories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The job criteria list's branch of app.dispatch.MultiEventClickListener, moved beside it: type 4, a category row.
 */
public final class MultiEventClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public MultiEventClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 4:
                {
                    CategoryAdapter.CategoryClickListener clickListener = (CategoryAdapter.CategoryClickListener) target;
                    CriteriaCategoryData data = (CriteriaCategoryData) payload;
                    // The casts above throw if target or payload has another type; these checks
                    // throw when either is null.
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(data, "$data");
                    clickListener.onCategoryClick(data);
                    return;
                }
        }
    }
}
