/*
 * Observer shared by two LiveData streams of the search fragment, selected by kind. Kind 0 swaps
 * the first job item in the feed adapter for a newly emitted one, and any other kind replaces the
 * adapter's whole data list. Both paths do nothing while the fragment has no adapter yet, and both
 * compare before writing, so an equal emission causes no redraw.
 */
package app.search;

import androidx.lifecycle.Observer;

import app.jobsearch.view.JobSearchListItem;
import app.jobsearch.view.SearchFeedAdapter;

import com.zenterel.search.SearchFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchListObserver implements Observer {
    public final SearchFragment fragment;
    public final int kind;

    public SearchListObserver(SearchFragment searchFragment, int kind) {
        this.kind = kind;
        this.fragment = searchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast in each branch depends on kind matching the stream this observer was registered
        // on. A wrong pairing fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    SearchFragment owner = this.fragment;
                    JobSearchListItem item = (JobSearchListItem) obj;
                    SearchFragment.Companion companion = SearchFragment.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                    SearchFeedAdapter adapter = owner.adapter;
                    if (adapter != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "item");
                        // Find the first job list item in the feed
                        Iterator iterator = adapter.items.iterator();
                        // Linear scan for the index of the first JobSearchListItem. For items
                        // [header, banner, job, job] it stops at 2, and with no job item it leaves
                        // -1.
                        int position = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                position = -1;
                                break;
                            }
                            if (iterator.next() instanceof JobSearchListItem) {
                                break;
                            }
                            position++;
                        }
                        // Boxing the index and mapping -1 to null turns the not-found sentinel
                        // into a skip, so the feed is left untouched when it holds no job item.
                        Number number = position;
                        if (number.intValue() == -1) {
                            number = null;
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            // Replaces only that slot, keeping its position, passes the list on to
                            // updateItems, and then notifies just that row so the other rows are
                            // not rebound.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(adapter.items.get(intValue), item)) {
                                adapter.items.remove(intValue);
                                adapter.items.add(intValue, item);
                                ArrayList items = adapter.items;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "newList");
                                adapter.updateItems(bj.p_2.w1(items));
                                adapter.notifyItemChanged(intValue);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
            default:
                {
                    SearchFragment owner = this.fragment;
                    List list = (List) obj;
                    SearchFragment.Companion companion = SearchFragment.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                    SearchFeedAdapter adapter = owner.adapter;
                    if (adapter != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                        // Equality here is by list contents through equals, so a new list with the
                        // same elements skips notifyDataSetChanged.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(adapter.dataList, list)) {
                            adapter.dataList = list;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
        }
    }
}
