package search.companycategories;

import android.view.View;

/**
 * The company category rows' case (kind 8) of app.ui.clicks.SwitchClickListener, moved beside their adapter:
 * `kind` picks how `target` and `payload` are cast.
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final Object payload;
    public final Object target;
    public final int kind;

    public SwitchClickListener (Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick (View view) {
        switch (this.kind) {
            case 8: {
                CompanyCategoriesAdapter.CategoryClickListener clickListener = (CompanyCategoriesAdapter.CategoryClickListener) this.target;
                CompanyCategoryItem data = (CompanyCategoryItem) this.payload;
                clickListener.onCategoryClick(data);
                break;
            }
        }
    }
}
