/*
 * Handles the retry click on the contract criteria screen when type is 4. target is the form's
 * binding and payload the fragment. The click hides the error label and turns the next button into
 * a busy state showing a white spinner. It then asks the view model to load the contract types
 * again. Other types do nothing.
 */
package com.zenterel.profile.criteria.contract;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.profile.contract.ContractViewModel;

import com.zenterel.uicommon.customview.NextLoadingButton;
import com.zenterel.zenterel.R;

import kotlin.jvm.internal.Intrinsics;

import of.ScrollableFormBinding;

/**
 * The contract criteria screen's branch of app.dispatch.MultiActionClickListener, moved beside it: type 4, the retry
 * button.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    /**
     * Only 4 has a branch in onClick.
     */
    public final int type;

    public MultiActionClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 4:
                {
                    ScrollableFormBinding binding = (ScrollableFormBinding) target;
                    ContractCriteriaFragment fragment = (ContractCriteriaFragment) payload;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // labelOne is the error text, checked under the name fgCriteriaContractError.
                    View errorView = (TextView) binding.labelOne;
                    Intrinsics.checkNotNullExpressionValue(errorView, "fgCriteriaContractError");
                    errorView.setVisibility(View.GONE);
                    NextLoadingButton nextButton = (NextLoadingButton) binding.footer;
                    // Clearing every compound drawable leaves the spinner set below as the
                    // button's only one.
                    nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // White spinner shown at the end of the button while the request runs
                    CircularProgressDrawable progressDrawable = new CircularProgressDrawable(nextButton.getContext());
                    progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                    // A one-element array gives the spinner a single solid colour.
                    int[] colors = new int[1];
                    Context context = nextButton.getContext();
                    colors[0] = ContextCompat.getColor(context, R.color.white);
                    progressDrawable.setColorSchemeColors(colors);
                    progressDrawable.invalidateSelf();
                    // The cast applies to the sum before doubling. For example, radius 7.5 and
                    // stroke 2.5 give 10, so the square is 20 by 20.
                    int size = (int) (progressDrawable.getCenterRadius() + progressDrawable.getStrokeWidth()) * 2;
                    // setCompoundDrawablesRelative draws with the drawable's own bounds, so they
                    // must be set before the call.
                    progressDrawable.setBounds(0, 0, size, size);
                    // The spinner only animates once started.
                    progressDrawable.start();
                    // The relative end slot places the spinner after the text in both layout
                    // directions.
                    nextButton.setCompoundDrawablesRelative(null, null, progressDrawable, null);
                    // The button stays unclickable so repeated taps cannot start several fetches
                    // at once. The empty list that a new failure brings makes it clickable again.
                    nextButton.setClickable(false);
                    ContractViewModel viewModel = fragment.getViewModel();
                    // This starts the new fetch of contract types.
                    viewModel.loadContractTypes();
                    return;
                }
        }
    }
}
