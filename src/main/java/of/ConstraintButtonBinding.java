/*
 * Holds a ConstraintLayout root plus a title, card, image, footer and action button, filled by one
 * of two constructors that differ in argument order and in the concrete view types they accept.
 * The first stores a ConstraintLayout footer and a switch as the action and sets variant 0; the
 * second takes Buttons for both and sets variant 1. Both root accessors return the same field for
 * either variant.
 */
package of;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ConstraintButtonBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final MaterialCardView card;

  public final ImageView image;

  public final View footer;

  public final Button actionButton;

  /**
   * The View and Button field types let the layout footer and the switch share storage with
   * variant 1's Buttons; callers must cast to use type-specific methods.
   */
  public ConstraintButtonBinding(ConstraintLayout rootView, TextView titleText,
      MaterialCardView card, ImageView image, ConstraintLayout footer,
      SwitchMaterial actionButton) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.card = card;
    this.image = image;
    this.footer = footer;
    this.actionButton = actionButton;
  }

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

  public ConstraintButtonBinding(ConstraintLayout rootView, MaterialCardView card,
      TextView titleText, Button footer, ImageView image, Button actionButton) {
    this.variant = 1;
    this.rootView = rootView;
    this.card = card;
    this.titleText = titleText;
    this.footer = footer;
    this.image = image;
    this.actionButton = actionButton;
  }
}
