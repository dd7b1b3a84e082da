/*
 * Reacts to a LiveData value in one of two ways, chosen by kind. Kind 1 drives the Jobs tab feed
 * from a Result: loading placeholders, then content or an error. Kind 8 hands the selected
 * contract types to the contract criteria screen's adapter and redraws it. For kind 1, the owner's
 * listHelper field carries the skeleton between calls: an Empty result creates it, and a later
 * Success or Failure restores the real rows and clears it. Any other kind does nothing, since the
 * switch has no default.
 */
package observers;

import android.content.Context;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.api.Result;
import app.feed.items.ErrorItem;
import app.feed.items.HomeFeed;
import app.feed.items.HomeFeedAdapter;
import app.feed.items.LockedFeedItem;
import app.home.ScrollRunnable;
import app.util.ViewFinder;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.zenterel.home.HomeFragment;
import com.zenterel.zenterel.R;
import com.zenterel.zenterel.databinding.FragmentHomeBinding;

import app.profile.contract.ContractTypeAdapter;

import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;

import java.util.List;

/**
 * The contract criteria screen's branch of app.observers.FragmentObserver (kind 8), moved to the name the screen calls;
 * kind 1 is the Jobs tab's feed (HomeFragment), the case of app.events.list.DispatchObserver (out of the build), mended.
 */
public final class StateObserver implements Observer {
    /**
     * The screen cast by kind: a HomeFragment for kind 1 and a ContractCriteriaFragment for kind
     * 8.
     */
    public final Object owner;
    public final int kind;

    public StateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            case 1:
                HomeFragment this$0 = (HomeFragment) this.owner;
                Result result2 = (Result) result;
                HomeFragment.Companion companion2 = HomeFragment.Companion;
                if (result2 instanceof Result.Empty) {
                    FragmentHomeBinding binding = this$0.binding;
                    // A skeleton is built only when none is showing, so repeated Empty values
                    // don't stack masks. A fresh load also resets the saved scroll position to the
                    // top.
                    if (this$0.listHelper == null) {
                        this$0.scrollPosition = 0;
                        RecyclerView fgHomeJobRv = binding.fgHomeJobRv;
                        // Masks the job list with six placeholder rows of the job card layout.
                        Skeleton homeSkeleton = SkeletonLayoutUtils.applySkeleton(fgHomeJobRv, R.layout.view_card_job_item, 6);
                        float dimension = this$0.getResources().getDimension(R.dimen.card_corner_radius);
                        Skeleton skeletonScreen = homeSkeleton;
                        skeletonScreen.setMaskCornerRadius(dimension);
                        Context context2 = this$0.getContext();
                        // With no context, for example once the fragment is detached, the mask
                        // keeps the library's default color.
                        if (context2 != null) {
                            skeletonScreen.setMaskColor(ViewFinder.resolveColor(context2, R.attr.stateColorInactive));
                        }
                        this$0.listHelper = skeletonScreen;
                        skeletonScreen.showSkeleton();
                    }
                    binding.fgHomeJobTvErrorMsg.setVisibility(View.GONE);
                    // Pull-to-refresh is off while loading. Failure always turns it back on, and
                    // Success does so only when the feed has no locked item.
                    binding.fgHomeSwipeRefreshLayout.setEnabled(false);
                }
                if (result2 instanceof Result.Success) {
                    Skeleton skeletonScreen2 = this$0.listHelper;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.showOriginal();
                    }
                    this$0.listHelper = null;
                    FragmentHomeBinding binding2 = this$0.binding;
                    // A feed holding the LockedFeedItem keeps pull-to-refresh disabled. In both
                    // branches any running refresh spinner stops.
                    if (((HomeFeed) ((Result.Success) result2).getData()).getHomeItems().contains(LockedFeedItem.INSTANCE)) {
                        binding2.fgHomeSwipeRefreshLayout.setEnabled(false);
                        binding2.fgHomeSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        binding2.fgHomeSwipeRefreshLayout.setEnabled(true);
                        binding2.fgHomeSwipeRefreshLayout.setRefreshing(false);
                    }
                    HomeFeedAdapter homeFeedAdapter = this$0.jobAdapter;
                    if (homeFeedAdapter != null) {
                        // The end-reached flag is cleared before the new items and next page token
                        // go in.
                        homeFeedAdapter.setEndReached(false);
                    }
                    if (homeFeedAdapter != null) {
                        HomeFeed homeFeed = (HomeFeed) ((Result.Success) result2).getData();
                        homeFeedAdapter.updateItems(homeFeed.getHomeItems(), homeFeed.getNextPageToken());
                    }
                    // Only a positive saved position is restored: 12 scrolls to row 12, while null
                    // or 0 leaves the list at the top. The scroll waits for the list's next
                    // pre-draw pass, once the new rows exist.
                    Integer num = this$0.getFeedViewModel().getScrollPosition();
                    if (num != null) {
                        if (!(num.intValue() > 0)) {
                            num = null;
                        }
                        if (num != null) {
                            int intValue = num.intValue();
                            RecyclerView recyclerView = binding2.fgHomeJobRv;
                            if (recyclerView != null) {
                                OneShotPreDrawListener.add(recyclerView, new ScrollRunnable(recyclerView, this$0, intValue));
                            }
                        }
                    }
                }
                if (result2 instanceof Result.Failure) {
                    Skeleton skeletonScreen3 = this$0.listHelper;
                    if (skeletonScreen3 != null) {
                        skeletonScreen3.showOriginal();
                    }
                    this$0.listHelper = null;
                    FragmentHomeBinding binding3 = this$0.binding;
                    binding3.fgHomeSwipeRefreshLayout.setEnabled(true);
                    FragmentHomeBinding binding4 = this$0.binding;
                    binding4.fgHomeSwipeRefreshLayout.setRefreshing(false);
                    HomeFeedAdapter homeFeedAdapter2 = this$0.jobAdapter;
                    if (homeFeedAdapter2 != null) {
                        homeFeedAdapter2.setEndReached(false);
                    }
                    // On a failure with an empty adapter, the list shows a single ErrorItem row
                    // with an empty page token. Rows already on screen are kept, and the message
                    // text view appears instead.
                    if (homeFeedAdapter2 != null && homeFeedAdapter2.getItemCount() == 0) {
                        HomeFeedAdapter homeFeedAdapter3 = this$0.jobAdapter;
                        if (homeFeedAdapter3 != null) {
                            homeFeedAdapter3.updateItems(java.util.Collections.singletonList(ErrorItem.INSTANCE), "");
                            return;
                        }
                        return;
                    }
                    // Also reached when jobAdapter is null, because the empty-list branch needs an
                    // adapter.
                    String string = this$0.getString(R.string.load_job_offers_error_message);
                    FragmentHomeBinding binding5 = this$0.binding;
                    binding5.fgHomeJobTvErrorMsg.setText(string);
                    FragmentHomeBinding binding6 = this$0.binding;
                    View fgHomeJobTvErrorMsg = binding6.fgHomeJobTvErrorMsg;
                    fgHomeJobTvErrorMsg.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 8:
                ContractCriteriaFragment contractCriteriaFragment = (ContractCriteriaFragment) this.owner;
                List list = (List) result;
                ContractCriteriaFragment.Companion companion8 = ContractCriteriaFragment.Companion;
                // Throws if the owner is null, rather than failing later on the adapter field.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contractCriteriaFragment, "this$0");
                ContractTypeAdapter contractTypeAdapter = contractCriteriaFragment.adapter;
                // Without an adapter, the value is dropped and not kept for later.
                if (contractTypeAdapter != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                    contractTypeAdapter.setSelectedContractTypes(list);
                    // Every row is rebound, since the new selection can change any row's checked
                    // state.
                    contractTypeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
