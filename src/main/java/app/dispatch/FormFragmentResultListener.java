/*
 * Receives the result of the location bottom sheet for the experience form fragment. Only kind 0
 * has a branch, and any other kind returns without doing anything. When the bundle holds a chosen
 * item, it starts a view-model job on the default context that fetches place details for that
 * choice. It then clears the fragment result stored under the request key on the activity's
 * fragment manager.
 */
package app.dispatch;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.deeplink2.LaunchViewModel;

import app.ui.binding3.CoordinatorBinding;

import app.click.SimplifiedApplicationViewModel;

import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FormFragmentResultListener implements FragmentResultListener {
    public final int kind;
    /**
     * Held as Object and cast to FragmentActivity in branch 0, so any other type fails there with
     * a ClassCastException.
     */
    public final Object host;
    public final Object fragment;

    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        switch (kind) {
            case 0: {
                FragmentActivity fragmentActivity = (FragmentActivity) host;
                ExperienceFormFragment this$0 = (ExperienceFormFragment) fragment;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(fragmentActivity, "$fragmentActivity");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(string, "<anonymous parameter 0>");
                // A null value means no item was chosen. In that case no job starts, but the
                // stored result is still cleared below.
                String itemChoice = bundle.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice");
                if (itemChoice != null) {
                    ExperienceFormViewModel viewModel = this$0.getViewModel();
                    Objects.requireNonNull(viewModel);
                    // The job is tied to the view model's getPlaceJobEvent and runs
                    // GetPlaceDetailsCoroutine with the chosen item string.
                    viewModel.launchJob(viewModel.getContextProvider().defaultContext(), viewModel.getPlaceJobEvent(), null, (scope, continuation) -> new GetPlaceDetailsCoroutine(viewModel, itemChoice).getPlaceDetails(continuation));
                }
                fragmentActivity.getSupportFragmentManager()
                        .clearFragmentResult("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice");
                return;
            }
        }
    }

    public FormFragmentResultListener(Object object, Object object2, int n) {
        this.kind = n;
        this.host = object;
        this.fragment = object2;
    }
}
