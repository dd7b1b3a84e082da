/*
 * Handles the categories criteria screen's confirm click. It flattens the selected subcategories
 * of all loaded categories and checks them against the profile's saved torvaVo list through
 * isSubsetOf. Depending on that check, it either launches an update coroutine with the new list or
 * posts the current profile straight away as a success on the search criteria state. Nothing
 * happens before the categories load, and an unset currentProfile throws.
 */
package com.zenterel.profile.criteria.categories;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.api.OneTimeValue;
import app.api.Result;
import app.profile.Profile;
import app.util4.CollectionExtensionsKt;
import profile.criteria.categories.CategoriesCriteriaViewModel;
import profile.criteria.categories.CriteriaCategoryData;
import profile.criteria.categories.UpdateTorvaVoCoroutineKt;

/**
 * The categories criteria screen's branch of app.events.list.DispatchingClickListener, moved beside it: kind 10, the
 * confirm button.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Only 10 is handled, and any other value makes the click a no-op.
     */
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 10:
                CategoriesCriteriaFragment host10 = (CategoriesCriteriaFragment) target;
                CategoriesCriteriaFragment.Companion companion10 = CategoriesCriteriaFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host10, "this$0");
                CategoriesCriteriaViewModel viewModel10 = host10.getViewModel();
                Iterable iterable10 = (List<CriteriaCategoryData>) viewModel10.getCategoriesLiveData().getValue();
                // If the categories are not loaded yet, the click does nothing.
                if (iterable10 != null) {
                    ArrayList list10 = new ArrayList<>();
                    // This collects the selected subcategories of every category into one flat
                    // list.
                    for (CriteriaCategoryData category10 : (Iterable<CriteriaCategoryData>) iterable10) {
                        // Subcategories keep the order of the categories list, and duplicates
                        // across categories are kept as they are.
                        list10.addAll(category10.getSelectedSubCategories());
                    }
                    // currentProfile must be assigned before a click with loaded categories, or an
                    // uninitialized-property exception is thrown and nothing is saved.
                    Profile profile10 = viewModel10.currentProfile;
                    if (profile10 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentProfile");
                        throw null;
                    }
                    List compared = profile10.getSearchCriteria().getTorvaVo();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compared, "compared");
                    // The update runs only when isSubsetOf(list10, compared) is false. Otherwise
                    // the current profile is posted at once as a success and no update is
                    // launched.
                    if (!CollectionExtensionsKt.isSubsetOf(list10, compared)) {
                        // The job runs on the provider's default context under the view model's
                        // default job title, with a null third argument, and hands the flattened
                        // list to the update coroutine.
                        viewModel10.launchJob(viewModel10.getContextProvider().defaultContext(), viewModel10.getDefaultJobTitle(), null, (scope, continuation) -> UpdateTorvaVoCoroutineKt.updateTorvaVoCoroutine(viewModel10, list10, continuation));
                    } else {
                        Profile profile = viewModel10.currentProfile;
                        if (profile == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentProfile");
                            throw null;
                        }
                        // setValue is used rather than postValue, so the state changes
                        // synchronously on the click's thread and active observers see the success
                        // at once.
                        Result.Success success = new Result.Success<>(profile);
                        viewModel10.getSearchCriteriaState().setValue(new OneTimeValue<>(success));
                    }
                }

                return;
        }
    }
}
