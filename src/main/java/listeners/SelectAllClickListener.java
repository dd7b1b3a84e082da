package listeners;

import android.view.View;

import profile.criteria.categories.CategoryCriteriaBottomSheet;

/** Taps on rows that stand for a check box: kind 6, the job criteria sheet's "select all" row toggles its box. */
public final class SelectAllClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SelectAllClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                CategoryCriteriaBottomSheet sheet = (CategoryCriteriaBottomSheet) target;
                sheet.binding.bottomSheetJobCatSelectAllCv.toggle();
                return;
            }
        }
    }
}
