/*
 * Handles the result the job detail screen posts when it closes, for kind 2, on the Jobs tab. The
 * close event picks the action. Some events drop the ad from the feed adapter and view model.
 * Shortlist events instead take the shortlist out of the stored feed page and record its item as
 * removed. Some events show a rate-the-app dialog. Whatever the event, the result is then cleared
 * through AppHelpers.
 */
package listeners;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.feed.items.HomeFeedAdapter;
import app.feed.items.ShortListItem;
import app.home.HomeViewModel;
import app.jobs.AdFeedPage;
import app.jobs.ShortList;
import app.profile.AdFeedMapper;
import app.rank.ui.RankAppDialog;
import app.util.AppHelpers;

import com.zenterel.home.HomeFragment;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * The Jobs tab's (HomeFragment) results of the screens it opened, by kind: 2, the job detail closed after a save,
 * an answer or a dismissal; the case of app.observers.FragmentObserver (out of the build), mended.
 */
public final class ResultObserver implements Observer {
    public final Object owner;
    public final int kind;

    public ResultObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object result) {
        // Other kinds skip the switch, and with it the clearing of the close result at the end.
        switch (kind) {
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                DetailedAdItemFragment.AdItemCloseResult adItemCloseResult = (DetailedAdItemFragment.AdItemCloseResult) result;
                HomeFragment.Companion companion3 = HomeFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The branch is chosen by the event's ordinal, so reordering the AdItemEvent
                // constants changes which action each event gets.
                int eventOrdinal = adItemCloseResult.getEvent().ordinal();
                switch (eventOrdinal) {
                    // Event 0 shows the rank dialog built with 2, then removes the ad from the
                    // adapter, when there is one, and from the view model's list.
                    case 0:
                        String adId2 = adItemCloseResult.getId();
                        RankAppDialog rankAppDialog2 = new RankAppDialog(2);
                        FragmentManager supportFragmentManager3 = homeFragment.requireActivity().getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "requireActivity().supportFragmentManager");
                        rankAppDialog2.show(supportFragmentManager3, "RankDialog");
                        HomeFeedAdapter homeFeedAdapter2 = homeFragment.jobAdapter;
                        if (homeFeedAdapter2 != null) {
                            homeFeedAdapter2.removeJobAd(adId2);
                        }
                        homeFragment.getFeedViewModel().removeJobAd(adId2);
                        break;
                    // Events 1 and 5 only ask the fragment to show its rank dialog.
                    case 1:
                        homeFragment.showRankDialog();
                        break;
                    // Events 2 and 3 remove the ad from the adapter, but instead of the view
                    // model's job list they edit the shortlists of its current feed page; with no
                    // page stored, only the adapter changes.
                    case 2:
                    case 3:
                        String adId = adItemCloseResult.getId();
                        DetailedAdItemFragment.AdItemEvent event = adItemCloseResult.getEvent();
                        HomeFeedAdapter homeFeedAdapter = homeFragment.jobAdapter;
                        if (homeFeedAdapter != null) {
                            homeFeedAdapter.removeJobAd(adId);
                        }
                        HomeViewModel feedViewModel = homeFragment.getFeedViewModel();
                        Objects.requireNonNull(feedViewModel);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adId, "adId");
                        AdFeedPage adFeedPage = feedViewModel.getFeedResult();
                        if (adFeedPage != null) {
                            Iterator<ShortList> it2 = adFeedPage.getShortlists().iterator();
                            Object next;
                            // first shortlist entry with the closed ad's id
                            do {
                                if (!it2.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = it2.next();
                            } while (!kotlin.jvm.internal.Intrinsics.areEqual(((ShortList) next).getId(), adId));
                            // When found, that entry is mapped to a feed item and added to the
                            // removed items; when no shortlist has the id, nothing is recorded.
                            ShortList shortList = (ShortList) next;
                            ShortListItem shortListItem;
                            if (shortList != null) {
                                shortListItem = AdFeedMapper.INSTANCE.toShortListItem(shortList);
                            } else {
                                shortListItem = null;
                            }
                            if (shortListItem != null) {
                                feedViewModel.getRemovedFeedItems().add(shortListItem);
                            }
                            // The page is stored again with every shortlist of that id filtered
                            // out, keeping its job list, next page token and reco info; for
                            // shortlists a, b, c and closed id b, b's item is recorded and the
                            // page keeps a and c.
                            Iterable iterable = adFeedPage.getShortlists();
                            ArrayList arrayList = new ArrayList();
                            for (Object obj : iterable) {
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(((ShortList) obj).getId(), adId)) {
                                    arrayList.add(obj);
                                }
                            }
                            feedViewModel.setFeedResult(adFeedPage.copy(adFeedPage.getJobList(), arrayList, adFeedPage.getNextPageToken(), adFeedPage.getRecoInfo()));
                        }
                        // Of events 2 and 3, only the accepted-answer event shows the rank dialog,
                        // built with 1, and only after the feed is updated.
                        if (event == DetailedAdItemFragment.AdItemEvent.ShortlistAnsweredAccepted) {
                            RankAppDialog rankAppDialog = new RankAppDialog(1);
                            FragmentManager supportFragmentManager2 = homeFragment.requireActivity().getSupportFragmentManager();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "requireActivity().supportFragmentManager");
                            rankAppDialog.show(supportFragmentManager2, "RankDialog");
                        }
                        break;
                    // Event 4 removes the ad like event 0 but shows no dialog.
                    case 4:
                        String adId3 = adItemCloseResult.getId();
                        HomeFeedAdapter homeFeedAdapter3 = homeFragment.jobAdapter;
                        if (homeFeedAdapter3 != null) {
                            homeFeedAdapter3.removeJobAd(adId3);
                        }
                        homeFragment.getFeedViewModel().removeJobAd(adId3);
                        break;
                    case 5:
                        homeFragment.showRankDialog();
                        break;
                    // Any other event changes nothing but still reaches the clearing below.
                    default:
                        break;
                }
                // This runs after every event branch, so each close result of kind 2 is cleared
                // once handled.
                AppHelpers.dismissAdItemResult(homeFragment);
                return;
        }
    }
}
