/*
 * Binds a section made of a ConstraintLayout root, a title and a RecyclerView, and bind fills it
 * with variant 0. getRoot and getLayout return the root for every variant.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenterel.zenterel.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final TextView title;

  /** Binds a section: its title and its list (the profile's career-test carousel). */
  public static RecyclerLayoutBinding bind(View root) {
    // Unlike the inflate methods elsewhere in this package, the findViewById results are not
    // checked, so a missing id leaves that field null. A wrong widget type, or a root that is not
    // a ConstraintLayout, throws ClassCastException here.
    return new RecyclerLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.title), 0);
  }

  public RecyclerLayoutBinding(ConstraintLayout root,
      RecyclerView recyclerView, TextView title, int variant) {
    this.variant = variant;
    this.root = root;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return root;
      default:
        return root;
    }
  }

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
