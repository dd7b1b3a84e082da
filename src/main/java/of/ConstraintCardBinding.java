/*
 * Wraps a ConstraintLayout root with a MainButtonView and one further view, with the variant
 * chosen by the caller through the constructor rather than fixed per constructor.
 */
package of;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenterel.uicommon.customview.MainButtonView;

public final class ConstraintCardBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout rootView;

  public final MainButtonView button;

  public final View view;

  /**
   * Every branch returns the same root, so getRoot and getRootLayout agree for any variant value,
   * including values other than 0.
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

  public ConstraintCardBinding(ConstraintLayout rootView, MainButtonView button,
      View view, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.button = button;
    this.view = view;
  }
}
