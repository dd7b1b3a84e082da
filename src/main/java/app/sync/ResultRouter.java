/*
 * Turns fragment results into navigation, a profile refresh or an update of the company category
 * lists. It also records stale-event counts read from a cursor and loads health metrics for
 * storage callers. All paths share one target object, so an instance is only meaningful for the
 * callback whose cast matches it.
 */
package app.sync;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.g0_2;

import app.profile.CompanyCategory;
import kotlin.jvm.internal.Intrinsics;
import collections.IterableSizes;
import collections.ListConversions;
import search.companycategories.CompanyCategoriesFilterViewModel;
import search.companycategories.CompanyCategoryItem;
import app.criteria.beginning.BeginningCriteriaViewModel;
import app.util.AppHelpers;
import app.util3.DynamicHolder;
import app.home.HomeFragmentDirections;
import metrics.DroppedEvent;
import persistence.HealthMetricsStore;
import persistence.SqlEventRepository;
import synchronization.SyncGuard;
import transport.PayloadEncoding;
import app.api.OneTimeValue;

import com.zenterel.home.HomeFragment;
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment;
import com.zenterel.profile.main.ProfileFragment;
import com.zenterel.search.filter.company_categories.CompanyCategoriesFilterFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * kind chooses the fragment that onFragmentResult serves: 2 home, 4 profile (3, the beginning
 * criteria's, stands beside its screen in com.zenterel.profile.criteria.beginning),
 * and any other value the company categories filter. apply and execute ignore kind and cast target
 * on their own.
 */
public final class ResultRouter implements SyncGuard.Section, SqlEventRepository.Operation, FragmentResultListener {

    public final int kind;
    public final Object target;

    public ResultRouter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        SqlEventRepository repository = (SqlEventRepository) this.target;
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = SqlEventRepository.ENCODING;
        Objects.requireNonNull(repository);
        // Each row supplies an int count in column 0 and a key string in column 1, recorded under
        // MESSAGE_TOO_OLD; an empty cursor records nothing, and the method always returns null.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            repository.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public final Object execute() {
        // Delegates entirely to the health metrics store and returns what it loads.
        return ((HealthMetricsStore) this.target).loadMetrics();
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int kind = this.kind;
        ArrayList arrayList = null;
        switch (kind) {
            case 2:
                {
                    HomeFragment homeFragment = (HomeFragment) this.target;
                    HomeFragment.Companion companion = HomeFragment.Companion;
                    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                    Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                    // Bundle.getBoolean yields false when the key is absent, so navigation happens
                    // only when the result explicitly sets it to true; the destination is created
                    // with its flag set to true.
                    if (bundle.getBoolean("SHORTLISTABLE_CLICK_RESULT")) {
                        DynamicHolder holder = AppHelpers.findHolder(homeFragment);
                        Objects.requireNonNull(HomeFragmentDirections.Companion);
                        holder.navigate(new HomeFragmentDirections.ActionHomeFragmentToShortcutExperienceNavGraph(true));
                    }
                    return;
                }
            case 4:
                {
                    ProfileFragment profileFragment = (ProfileFragment) this.target;
                    ProfileFragment.Companion companion = ProfileFragment.Companion;
                    Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                    Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                    // Same rule with the default spelled out: the profile is refreshed only for an
                    // explicit true.
                    if (bundle.getBoolean("resumeUpdateResult", false)) {
                        profileFragment.getViewModel().refreshProfile();
                    }
                    return;
                }
            default:
                {
                    CompanyCategoriesFilterFragment companyCategoriesFilterFragment = (CompanyCategoriesFilterFragment) this.target;
                    int state = CompanyCategoriesFilterFragment.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(companyCategoriesFilterFragment, "this$0");
                    Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                    CompanyCategoryItem companyCategoryItem = (CompanyCategoryItem) bundle.getParcelable("companyCategoryResult");
                    // A result without a companyCategoryResult parcelable leaves both lists
                    // untouched.
                    if (companyCategoryItem != null) {
                        CompanyCategoriesFilterViewModel viewModel = companyCategoriesFilterFragment.getViewModel();
                        Objects.requireNonNull(viewModel);
                        // availableCategories is copied to a mutable list, and the new category
                        // built from the result's category and subcategories is appended. The copy
                        // then replaces the field, so the previous list object is not modified
                        // here.
                        List categories = ListConversions.toMutableList(viewModel.availableCategories);
                        CompanyCategory category = CompanyCategory.copyDefault(companyCategoryItem.category, companyCategoryItem.subCategories, null, 23);
                        ((ArrayList) categories).add(category);
                        viewModel.availableCategories = categories;
                        g0_2 selectedCategories = viewModel.selectedCategories;
                        Iterable iterable = (List) selectedCategories.d();
                        // When the current selection value is null, arrayList stays null, and that
                        // null is what gets passed on below.
                        if (iterable != null) {
                            // Example: selected items with ids 1, 2 and 3 and a result with id 2
                            // give a new list of item 1, the result item and item 3, in the same
                            // length and order. A result whose id matches nothing leaves the
                            // selection's contents as they were.
                            arrayList = new ArrayList<>(IterableSizes.sizeOrDefault(iterable, 10));
                            for (CompanyCategoryItem item : (Iterable<CompanyCategoryItem>) iterable) {
                                // Replace the selected entry that has the same category id
                                if (Intrinsics.areEqual(item.category.id, companyCategoryItem.category.id)) {
                                    item = companyCategoryItem;
                                }
                                arrayList.add(item);
                            }
                        }
                        selectedCategories.j(arrayList);
                        // Called last, after both the available and the selected categories have
                        // been replaced.
                        viewModel.buildShouldDisplayNextButton();
                    }
                    return;
                }
        }
    }
}
