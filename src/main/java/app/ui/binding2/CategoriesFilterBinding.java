/*
 * Binds the categories filter layout: its root, a confirm control and a list, with an int variant
 * recording which of two constructor shapes filled the fields. Fields are declared as plain View
 * so either shape fits, so callers must cast and the concrete type depends on variant. inflate
 * builds the layout with no parent, checks each required child and yields variant 1. getRoot and
 * getLayout return the root for every variant.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.MainButtonView;

public final class CategoriesFilterBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  public final View confirmButton;

  public final View recyclerView;

  public final View filterRecyclerView;

  /**
   * Variant 0: confirmButton holds a TextView, filterRecyclerView an ImageView and recyclerView a
   * TextView.
   */
  public CategoriesFilterBinding(ConstraintLayout root, TextView confirmButton,
      ImageView filterRecyclerView, TextView recyclerView) {
    this.variant = 0;
    this.root = root;
    this.confirmButton = confirmButton;
    this.filterRecyclerView = filterRecyclerView;
    this.recyclerView = recyclerView;
  }

  /**
   * Variant 1, the shape inflate uses: a MainButtonView, a ConstraintLayout in recyclerView and
   * the RecyclerView in filterRecyclerView.
   */
  public CategoriesFilterBinding(ConstraintLayout root,
      MainButtonView confirmButton, ConstraintLayout recyclerView,
      RecyclerView filterRecyclerView) {
    this.variant = 1;
    this.root = root;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
    this.filterRecyclerView = filterRecyclerView;
  }

  public ConstraintLayout getLayout() {
    // Both branches return root, so the result does not depend on variant.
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

  public static CategoriesFilterBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout_ attributes are not applied until the caller adds the view with its own
    // parameters.
    View root = inflater.inflate(R.layout.fragment_categories_filter, null, false);
    int id;
    MainButtonView confirmButton =
        (MainButtonView) ViewFinder.findChildViewById(root, R.id.fg_categories_filter_btn_confirm);
    if (confirmButton == null) {
      id = R.id.fg_categories_filter_btn_confirm;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The root itself goes into the recyclerView field as well as root; the list widget is held in
    // filterRecyclerView.
    ConstraintLayout recyclerView = (ConstraintLayout) root;
    RecyclerView filterRecyclerView =
        (RecyclerView) ViewFinder.findChildViewById(root, R.id.fg_categories_filter_rv);
    if (filterRecyclerView == null) {
      id = R.id.fg_categories_filter_rv;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return new CategoriesFilterBinding(recyclerView, confirmButton, recyclerView,
        filterRecyclerView);
  }
}
