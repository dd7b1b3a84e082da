/*
 * Adapts a single target object to several listener interfaces. Each method casts target to the
 * type it expects, so an instance is only usable through the callback that matches what it was
 * built with. The methods forward to navigation, view models, a polling policy or an uploader's
 * metrics store, and keep no state of their own.
 */
package app.sync;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import collections.ArrayConversions;
import app.detail.JobDetailViewModel;
import app.profile.editing.EditProfileViewModel;
import listeners.ListenerRegistry;
import navigation.ItemSelectedListener;
import navui.MenuNavigation;
import reactive.Emitter;
import synchronization.SyncGuard;

import com.zenterel.core.entities.Course;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.zenterel.MainActivity;
import com.zenterel.profile.editing.EditProfileFragment;

import io.getunleash.polling.AutoPollingPolicy;

import java.util.List;
import java.util.Objects;

public final class ListenerAdapter implements SyncGuard.Section, SwipeRefreshLayout.h_2,
        ActivityResultCallback, ListenerRegistry.Listener,
        FragmentResultListener, ItemSelectedListener, Emitter.Subscriber {

    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final boolean onItemSelected(MenuItem menuItem) {
        MainActivity mainActivity = (MainActivity) this.target;
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        // The returned boolean is whatever MenuNavigation.select reports for the item and the
        // activity's nav controller.
        return MenuNavigation.select(menuItem, mainActivity.getNavController());
    }

    @Override
    public final void onActivityResult(Object obj) {
        DetailedAdItemFragment detailedAdItemFragment = (DetailedAdItemFragment) this.target;
        // The Boolean result is cast but never consulted: any result clears the pending action
        // first and then reloads the detail data.
        Boolean value = (Boolean) obj;
        DetailedAdItemFragment.Companion companion = DetailedAdItemFragment.Companion;
        Intrinsics.checkNotNullParameter(detailedAdItemFragment, "this$0");
        JobDetailViewModel viewModel = detailedAdItemFragment.getViewModel();
        viewModel.pendingAction.clear();
        viewModel.reload();
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Parcelable[] parcelableArray = bundle.getParcelableArray("coursesResult");
        Course[] courses;
        // instanceof is false both for a missing key and for an array of another type, so in
        // either case courses stays null and nothing is updated.
        if (parcelableArray instanceof Course[]) {
            courses = (Course[]) parcelableArray;
        } else {
            courses = null;
        }
        if (courses != null) {
            // The array is converted to a List before it is handed to the view model's courses
            // holder.
            List list = ArrayConversions.toList(courses);
            EditProfileViewModel viewModel = editProfileFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            viewModel.courses.j(list);
        }
    }

    @Override
    public final Object apply(Object obj) {
        return AutoPollingPolicy.d((AutoPollingPolicy) this.target, (Unit) obj);
    }

    @Override
    public final Object execute() {
        ((EventUploader) this.target).metricsStore.resetMetrics();
        return null;
    }
}
