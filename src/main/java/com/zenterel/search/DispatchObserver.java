package com.zenterel.search;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms;
import androidx.paging.TerminalSeparatorType;

import app.jobsearch.view.SearchFeedItem;
import app.jobsearch.view.SizeSearchItem;
import app.search.AlgoliaItemsContinuationKt;
import app.search.SearchFeedAdapter;
import com.zenterel.search.adapter.JobSearchItemAlgolia;
import search.sort.SortOption;

import java.util.concurrent.Executor;

/**
 * The Algolia search's branch of app.events.list.DispatchObserver, moved beside its screen: owner 14 with the
 * AlgoliaSearchFragment, for each page set of hits the paginator gives.
 */
public final class DispatchObserver implements Observer {
    public final Object kind;
    public final int owner;

    /**
     * owner must be chosen to match the runtime type of obj and the value type the observed source
     * emits for that branch.
     */
    public DispatchObserver(Object obj, int i) {
        this.owner = i;
        this.kind = obj;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.owner) {
            case 14: {
                AlgoliaSearchFragment this$010 = (AlgoliaSearchFragment) this.kind;
                PagingData<JobSearchItemAlgolia> pagingData = (PagingData<JobSearchItemAlgolia>) value;
                Executor direct = Runnable::run;
                // Each hit becomes a search card; the count row goes first. The rebuilt data
                // reaches the adapter only when adapter is non-null; otherwise this emission is
                // dropped.
                PagingData<SearchFeedItem> items = PagingDataTransforms.map(pagingData, direct,
                        item -> AlgoliaItemsContinuationKt.toJobSearchItem(this$010, item));
                SearchFeedAdapter i1_2Var = this$010.getAdapter();
                if (i1_2Var != null) {
                    Lifecycle lifecycle = this$010.getLifecycle();
                    SortOption.RelevantSort relevantSort = new SortOption.RelevantSort(true);
                    SizeSearchItem sizeSearchItem = new SizeSearchItem(0, false, relevantSort);
                    i1_2Var.submitData(lifecycle, PagingDataTransforms.insertHeaderItem(items, TerminalSeparatorType.FULLY_COMPLETE, sizeSearchItem));
                }

                return;
            }
            default:
                return;
        }
    }
}
