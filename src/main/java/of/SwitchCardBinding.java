/*
 * Binds a title, a subtitle and a switch slot under a root whose type depends on the constructor:
 * a MaterialCardView for variant 0 and a ConstraintLayout for variant 1. getRoot casts rootView to
 * the type matching the variant.
 */
package of;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchCardBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ViewGroup rootView;

  /**
   * A SwitchMaterial in variant 1 but a MaterialCardView in variant 0, hence the View type.
   */
  public final View switchView;

  public final TextView titleText;

  public final TextView subtitleText;

  public SwitchCardBinding(ConstraintLayout rootView, SwitchMaterial switchView,
      TextView titleText, TextView subtitleText) {
    this.variant = 1;
    this.rootView = rootView;
    this.switchView = switchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (MaterialCardView) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  public SwitchCardBinding(MaterialCardView rootView,
      MaterialCardView switchView, TextView titleText,
      TextView subtitleText) {
    this.variant = 0;
    this.rootView = rootView;
    this.switchView = switchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
