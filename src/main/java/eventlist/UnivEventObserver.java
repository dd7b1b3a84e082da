/*
 * Reacts to each one-time result of resolving a university event link for the event list fragment.
 * A value already consumed does nothing. Loading shows a spinner over the content, and each other
 * handled outcome first closes that spinner, then opens the event detail, hands the link to the
 * browser, or simply stops.
 */
package eventlist;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.deeplink2.DeepLinkResolver;
import app.errors2.ParsingUrlError;
import app.errors2.TechnicalError;
import app.event.EventDetailed;
import screens.ScreenNavigator;
import widgets.LoadingView;
import app.util.AppHelpers;

import com.zenterel.events.details.EventDetailedDTO;
import app.events.list.EventListFragmentDirections;
import com.zenterel.events.list.EventListFragment;

/**
 * Observes the event that a university event link resolves to (EventListViewModel.univEvent) for
 * the EventListFragment: branch 0 of app.events.list.DispatchObserver, moved under the name the
 * fragment calls.
 */
public final class UnivEventObserver implements Observer {
    /**
     * The event list fragment, cast back on each change.
     */
    public final Object kind;

    public UnivEventObserver(Object obj) {
        this.kind = obj;
    }

    @Override
    public final void onChanged(Object value) {
        EventListFragment fragment = (EventListFragment) this.kind;
        OneTimeValue value2 = (OneTimeValue) value;
        EventListFragment.Companion companion = EventListFragment.Companion;
        Result result = (Result) value2.consume();
        if (result == null) {
            return;
        }
        // Loading: an existing list controller is only made visible again; unit stays null only
        // when there was none, and that is what leads to building a LoadingView.
        if (result instanceof Result.Empty) {
            Object unit = null;
            View view = fragment.getListController();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                unit = kotlin.Unit.INSTANCE;
            }
            if (unit == null) {
                Context requireContext = fragment.requireContext();
                LoadingView loadingView = new LoadingView(requireContext);
                ConstraintLayout constraintLayout = fragment.getBinding().content;
                loadingView.show(constraintLayout);
                loadingView.setVisibility(View.VISIBLE);
                // Storing the new loading view as the list controller means the next loading
                // result only makes it visible instead of building another.
                fragment.setListController(loadingView);
                return;
            }
            return;
        } else if (result instanceof ParsingUrlError) {
            fragment.closeListController();
            DeepLinkResolver deepLinkResolver = DeepLinkResolver.INSTANCE;
            String str = ((ParsingUrlError) result).getUrl();
            Context requireContext2 = fragment.requireContext();
            deepLinkResolver.openInExternalBrowser(str, requireContext2);
            return;
        } else if (result instanceof TechnicalError) {
            fragment.closeListController();
            return;
        } else if (result instanceof Result.Success) {
            fragment.closeListController();
            ScreenNavigator navigator = AppHelpers.getSharedViewModel(fragment);
            EventDetailed data = (EventDetailed) ((Result.Success) result).getData();
            navigator.navigateWithDirections(EventListFragmentDirections.Companion.actionEventListFragmentToEventDetailFragment(new EventDetailedDTO.EventDetailedObject(data)));
            return;
        } else {
            return;
        }
    }
}
