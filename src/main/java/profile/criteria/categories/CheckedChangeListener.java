package profile.criteria.categories;

import android.widget.CompoundButton;

import app.profile.PositionCategory;

/**
 * The job criteria sheet's "select all" box (kind 0): checked, it selects every sub-category of the sheet's category;
 * unchecked while all are selected, it clears them. Unchecked after one row was cleared, the rest stay.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                CategoryCriteriaBottomSheet sheet = (CategoryCriteriaBottomSheet) target;
                PositionCategory category = sheet.category;
                if (category == null) return;
                if (isChecked) {
                    sheet.selectedList.clear();
                    sheet.selectedList.addAll(category.getSubCategories());
                } else if (sheet.selectedList.containsAll(category.getSubCategories())) {
                    sheet.selectedList.clear();
                } else {
                    return;
                }
                sheet.pushSelectionToAdapter();
                return;
            }
        }
    }
}
