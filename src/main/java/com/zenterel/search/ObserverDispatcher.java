/*
 * For branch 17, a one-time event that carries a detailed job ad becomes navigation to that ad's
 * detail screen from AlgoliaSearchFragment. The event's result is taken with consume() and mapped
 * to DetailedJobViewData. That data and the fragment's current search query go into a
 * JobDetailNavAction, which is sent through the shared ScreenNavigator view model. Other branches
 * ignore the value.
 */
package com.zenterel.search;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.jobs.JobAdDetailed;
import app.search.SearchNavActions;
import app.util.AppHelpers;
import com.zenterel.core.entities.job.DetailedAdViewData;
import screens.ScreenNavigator;

import kotlin.jvm.internal.Intrinsics;


/**
 * The Algolia search's branch of app.dispatch.ObserverDispatcher, moved beside its screen: branch 17 with the
 * AlgoliaSearchFragment, for the job ad fetched to open a hit.
 */
public final class ObserverDispatcher implements Observer {
    public final int branch;
    public final Object owner;

    public ObserverDispatcher(Object owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (branch) {
            case 17: {
                final AlgoliaSearchFragment fragment = (AlgoliaSearchFragment) owner;
                final OneTimeValue event = (OneTimeValue) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null from consume(), or any Result other than Success, ends the call with no
                // navigation.
                Result eventResult = (Result) event.consume();
                if (eventResult != null && eventResult instanceof Result.Success) {
                    Result.Success success = (Result.Success) eventResult;
                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(fragment);
                    DetailedAdViewData.DetailedJobViewData viewData = DetailedAdViewData.Companion.toJobOfferFromDetail((JobAdDetailed) success.getData());
                    // The query is read from the searcher when the ad arrives, so the detail
                    // screen gets the query as it stands at that moment.
                    String searchQuery = fragment.getViewModel().getSearcher().getQuery().getQuery();
                    sharedViewModel.navigateWithDirections(new SearchNavActions.JobDetailNavAction(viewData, searchQuery));
                }

                return;
            }
            default:
                return;
        }
    }
}
