package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final TextView title;

  public RecyclerLayoutBinding(ConstraintLayout root,
      RecyclerView recyclerView, TextView title, int variant) {
    this.variant = variant;
    this.root = root;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  /**
   * Every variant returns the same root, so variant does not change the result.
   */
  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return root;
      default:
        return root;
    }
  }

  /**
   * Always returns root through getLayout, whatever the variant.
   */
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return getLayout();
      default:
        return getLayout();
    }
  }
}
