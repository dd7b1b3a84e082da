/*
 * Binds a company row: its arrow, name, logo and a container view, plus an int variant that
 * decides how getLayout and getRoot cast the stored root. Three constructors accept different
 * widget types for the same fields, so container and logo are declared as View and callers must
 * cast according to variant. inflate builds the row, checks each required child and produces
 * variant 0, with the root ConstraintLayout doubling as container.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.zenterel.R;

public final class CompanyItemBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final ImageView arrow;

  public final View container;

  public final View logo;

  public final TextView name;

  /**
   * Caller chooses the variant; in this shape container is a TextView.
   */
  public CompanyItemBinding(ViewGroup root, ImageView arrow, TextView name, TextView container,
      View logo, int variant) {
    this.variant = variant;
    this.root = root;
    this.arrow = arrow;
    this.name = name;
    this.container = container;
    this.logo = logo;
  }

  /**
   * Variant 0, the shape inflate uses; root and container may be the same object.
   */
  public CompanyItemBinding(ConstraintLayout root, ImageView arrow,
      ConstraintLayout container, ImageView logo, TextView name) {
    this.variant = 0;
    this.root = root;
    this.arrow = arrow;
    this.container = container;
    this.logo = logo;
    this.name = name;
  }

  /**
   * Caller-chosen variant with a TextView as logo; the overloads are told apart by parameter count
   * and types.
   */
  public CompanyItemBinding(ConstraintLayout root, ViewGroup container, TextView name,
      ImageView arrow, TextView logo, int variant) {
    this.variant = variant;
    this.root = root;
    this.container = container;
    this.name = name;
    this.arrow = arrow;
    this.logo = logo;
  }

  /**
   * Every branch casts root to ConstraintLayout, so this throws ClassCastException for a root of
   * another class whatever the variant.
   */
  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return (ConstraintLayout) root;
      case 2:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  @Override
  public View getRoot() {
    // Variants 0 to 3 go through getLayout and need a ConstraintLayout root; any other value, such
    // as 4, needs a MaterialCardView root or the cast throws.
    switch (variant) {
      case 0:
        return getLayout();
      case 1:
        return getLayout();
      case 2:
        return getLayout();
      case 3:
        return getLayout();
      default:
        return (MaterialCardView) root;
    }
  }

  public static CompanyItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.company_item_layout, parent, false);
    int id;
    // The arrow is checked before the root is cast, so a layout lacking it reports the missing id
    // rather than a cast error.
    ImageView arrow = (ImageView) ViewFinder.findChildViewById(root, R.id.arrow);
    if (arrow == null) {
      id = R.id.arrow;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    ConstraintLayout container = (ConstraintLayout) root;
    ImageView logo = (ImageView) ViewFinder.findChildViewById(root, R.id.logo);
    if (logo == null) {
      id = R.id.logo;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView name = (TextView) ViewFinder.findChildViewById(root, R.id.name);
    if (name == null) {
      id = R.id.name;
      // Named resourceName because name already holds the TextView found just above.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new CompanyItemBinding(container, arrow, container, logo, name);
  }
}
