/*
 * Receives the place sheet's choice for the edit location screen. The chosen item string, read
 * from the result bundle, asks the screen's view model for that place's details. The stored result
 * for the request key is then cleared on the activity's fragment manager.
 */
package app.dispatch;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.zenterel.profile.criteria.location.EditLocationCriteriaFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit location screen's branch of FormFragmentResultListener (its default kind), moved to the name the screen
 * calls: the place chosen in the place sheet replaces the location being edited.
 */
public final class EditLocationChoiceListener implements FragmentResultListener {
    public final Object host;
    public final Object fragment;

    public EditLocationChoiceListener(Object host, Object fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        FragmentActivity fragmentActivity2 = (FragmentActivity) host;
        EditLocationCriteriaFragment this$03 = (EditLocationCriteriaFragment) fragment;
        Intrinsics.checkNotNullParameter(fragmentActivity2, "$fragmentActivity");
        Intrinsics.checkNotNullParameter(this$03, "this$0");
        Intrinsics.checkNotNullParameter(string, "<anonymous parameter 0>");
        String itemChoice2 = bundle.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice");
        // When the bundle holds no choice, no details request is made, but the stored result is
        // still cleared below.
        if (itemChoice2 != null) {
            this$03.getViewModel().getPlaceDetails(itemChoice2);
        }
        // Clearing the stored result stops the same choice from being delivered again to a
        // listener set later.
        fragmentActivity2.getSupportFragmentManager()
                .clearFragmentResult("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice");
        return;
    }
}
