/*
 * Receives a fragment result and, for kind 3, applies a picked start date to the screen's view
 * model. The result bundle carries the date's label under "ON_VALIDATE_RESULT". That label is the
 * key into the view model's dates map, which gives the Calendar stored as the default start date.
 * The same label is then posted to the date LiveData for display.
 */
package com.zenterel.profile.criteria.beginning;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.api.OneTimeValue;
import app.criteria.beginning.BeginningCriteriaViewModel;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The start-date step's branch of app.sync.ResultRouter (kind 3), moved beside the screen: the date picked in the
 * sheet becomes the one to save and is shown.
 */
public final class ResultRouter implements FragmentResultListener {

    /**
     * Only 3 has a branch; other values ignore the result.
     */
    public final int kind;
    public final Object target;

    public ResultRouter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (kind) {
            case 3:
                {
                    BeginningCriteriaFragment beginningCriteriaFragment = (BeginningCriteriaFragment) this.target;
                    BeginningCriteriaFragment.Companion companion = BeginningCriteriaFragment.Companion;
                    Intrinsics.checkNotNullParameter(beginningCriteriaFragment, "this$0");
                    Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                    // A bundle without this key changes nothing.
                    String string = bundle.getString("ON_VALIDATE_RESULT");
                    if (string != null) {
                        BeginningCriteriaViewModel viewModel = beginningCriteriaFragment.getViewModel();
                        Objects.requireNonNull(viewModel);
                        LinkedHashMap linkedHashMap = viewModel.getDatesMap();
                        // The dates map must be filled before any result arrives; if it is not,
                        // this throws UninitializedPropertyAccessException naming datesMap.
                        if (linkedHashMap == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("datesMap");
                            throw null;
                        }
                        // A label that is not a key in the map makes get return null, so the
                        // default start date becomes null.
                        viewModel.setDefaultStartDate((Calendar) linkedHashMap.get(string));
                        // postValue queues the update for the main thread, so it also works when
                        // called from another thread.
                        viewModel.getDateLiveData().postValue(new OneTimeValue<>(string));
                    }
                    return;
                }
        }
    }
}
