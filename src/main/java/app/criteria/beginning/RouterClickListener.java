/*
 * Handles the start-date sheet's save button. For kind 5 it sends the date selected in the sheet's
 * adapter to the parent fragment manager as a fragment result, then dismisses the sheet; other
 * kinds do nothing.
 */
package app.criteria.beginning;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The start-date sheet's save branch of app.observers.RouterClickListener (kind 5), moved beside the sheet.
 */
public final class RouterClickListener implements View.OnClickListener {

    /**
     * Only 5 selects an action; target must then be a BeginningCriteriaBottomSheet, since onClick
     * casts it without a check.
     */
    public final int kind;
    public final Object target;

    public RouterClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                BeginningCriteriaBottomSheet sheet = (BeginningCriteriaBottomSheet) target;
                BeginningCriteriaBottomSheet.Companion beginningCriteriaBottomSheetCompanion = BeginningCriteriaBottomSheet.Companion;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                ArrayList<String> arrayList = sheet.getDates();
                if (arrayList != null) {
                    FragmentManager parentFragmentManager = sheet.getParentFragmentManager();
                    Pair[] pairArr = new Pair[1];
                    BeginningCriteriaAdapter beginningCriteriaAdapter = sheet.getAdapter();
                    // An adapter that has not been set throws an uninitialized-property exception,
                    // and no result is sent.
                    if (beginningCriteriaAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The adapter's last selected position must index into dates: with dates ["a",
                    // "b"] and position 1, the result carries "b".
                    Object selectedDate = arrayList.get(beginningCriteriaAdapter.getLastSelectedPosition());
                    pairArr[0] = new Pair<>("ON_VALIDATE_RESULT", selectedDate);
                    parentFragmentManager.setFragmentResult("ON_VALIDATE_REQUEST", BundleKt.bundleOf(pairArr));
                }
                // The sheet closes whether or not a date was sent, so null dates close it with no
                // result.
                sheet.dismiss();
                break;
            }
        }
    }
}
