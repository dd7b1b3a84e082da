/*
 * Handles the job criteria sheet's validate button (kind 4). It posts the sheet's category and
 * selected items to the parent fragment manager as a result, then closes the sheet. With no
 * category, no result is sent, but the sheet still closes.
 */
package profile.criteria.categories;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import app.profile.PositionCategory;
import kotlin.Pair;

/**
 * The job criteria sheet's branch of textinput.endicon.ActionClickListener, moved beside it: kind 4, its validate
 * button.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4: {
                final CategoryCriteriaBottomSheet sheet = (CategoryCriteriaBottomSheet) this.target;
                CategoryCriteriaBottomSheet.Companion companion = CategoryCriteriaBottomSheet.Companion;
                final PositionCategory category = sheet.category;
                if (category != null) {
                    FragmentManager fragmentManager = sheet.getParentFragmentManager();
                    // The bundle holds one CriteriaCategoryData under "ON_VALIDATE_RESULT". It
                    // reaches whichever listener the parent manager has under
                    // "ON_VALIDATE_REQUEST".
                    final Bundle bundle = BundleKt.bundleOf(new Pair<>("ON_VALIDATE_RESULT", new CriteriaCategoryData(category, sheet.selectedList)));
                    fragmentManager.setFragmentResult("ON_VALIDATE_REQUEST", bundle);
                }

                // This line runs whether or not a result was posted.
                sheet.dismiss();
                return;
            }
        }
    }
}
