/*
 * Binds a card showing a test's image, name, title, description and duration inside a main content
 * layout. inflate builds variant 0 from view_inno_test_card, requiring every child including a
 * separator it does not keep. The second constructor builds variant 1 with different widgets in
 * the same fields. getRoot returns the card root for variant 0 and the inner layout for any other
 * variant.
 */
package of;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.MainButtonView;

import app.util.ViewFinder;

public final class ViewGalriTecCardBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout layout;

  public final ImageView image;

  public final View description;

  public final View duration;

  public final TextView name;

  public final MaterialCardView rootView;

  public final View title;

  public ViewGalriTecCardBinding(MaterialCardView rootView,
      ConstraintLayout layout, TextView description, TextView duration,
      ImageView image, TextView name, TextView title) {
    this.variant = 0;
    this.rootView = rootView;
    this.layout = layout;
    this.description = description;
    this.duration = duration;
    this.image = image;
    this.name = name;
    this.title = title;
  }

  public static ViewGalriTecCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent supplies layout params only; the root is not attached.
    View root = inflater.inflate(R.layout.view_inno_test_card, parent, false);
    int i = R.id.main_content;
    ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildView(root, i);
    if (layout != null) {
      // The cast happens only after main_content is found, so a missing content layout reports its
      // id before the root type is checked.
      MaterialCardView rootView = (MaterialCardView) root;
      i = R.id.test_description;
      TextView description = (TextView) ViewFinder.findChildView(root, i);
      if (description != null) {
        i = R.id.test_duration;
        TextView duration = (TextView) ViewFinder.findChildView(root, i);
        if (duration != null) {
          i = R.id.test_image;
          ImageView image = (ImageView) ViewFinder.findChildView(root, i);
          if (image != null) {
            i = R.id.test_name;
            TextView name = (TextView) ViewFinder.findChildView(root, i);
            if (name != null) {
              i = R.id.test_title;
              TextView title = (TextView) ViewFinder.findChildView(root, i);
              if (title != null) {
                // The separator must exist, but no field keeps it, so this check only enforces the
                // layout's shape.
                i = R.id.title_separator;
                if (ViewFinder.findChildView(root, i) != null) {
                  return new ViewGalriTecCardBinding(rootView, layout, description, duration,
                      image, name, title);
                }
              }
            }
          }
        }
      }
    }

    // i holds the id of the first lookup that returned null.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        // Variant 1 also sets rootView, yet its root is the ConstraintLayout in layout.
        return layout;
    }
  }

  /**
   * Here description and duration hold an ImageView and a MainButtonView, hence their View type,
   * and name accepts an EditText because EditText extends TextView.
   */
  public ViewGalriTecCardBinding(ConstraintLayout layout, ImageView image, ImageView description,
      MainButtonView duration, EditText name, MaterialCardView rootView, RecyclerView title) {
    this.variant = 1;
    this.layout = layout;
    this.image = image;
    this.description = description;
    this.duration = duration;
    this.name = name;
    this.rootView = rootView;
    this.title = title;
  }
}
