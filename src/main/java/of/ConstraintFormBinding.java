/*
 * Binds a ConstraintLayout root with a title, button, icon and inner content layout, plus three
 * slots (image, container, footer) whose concrete type depends on the constructor used. Variant 1
 * fills them with an ImageView, a ConstraintLayout and a generic View; variant 0 with a
 * MaterialCardView, a RecyclerView and a Button. Code reading image, container or footer has to
 * check variant before casting to a concrete type.
 */
package of;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.uicommon.customview.MainButtonView;

public final class ConstraintFormBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final MainButtonView button;

  public final ImageView icon;

  public final ConstraintLayout content;

  public final View image;

  /**
   * Typed ViewGroup so it can hold either a ConstraintLayout or a RecyclerView, since both are
   * ViewGroups.
   */
  public final ViewGroup container;

  public final View footer;

  public ConstraintFormBinding(ConstraintLayout rootView, TextView titleText,
      MainButtonView button, ImageView icon, ConstraintLayout content, ImageView image,
      ConstraintLayout container, View footer) {
    this.variant = 1;
    this.rootView = rootView;
    this.titleText = titleText;
    this.button = button;
    this.icon = icon;
    this.content = content;
    this.image = image;
    this.container = container;
    this.footer = footer;
  }

  /**
   * Returns the root for any variant.
   */
  public final ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  public ConstraintFormBinding(ConstraintLayout rootView,
      MainButtonView button, ConstraintLayout content,
      TextView titleText, MaterialCardView image, ImageView icon,
      RecyclerView container, Button footer) {
    this.variant = 0;
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.titleText = titleText;
    this.image = image;
    this.icon = icon;
    this.container = container;
    this.footer = footer;
  }
}
