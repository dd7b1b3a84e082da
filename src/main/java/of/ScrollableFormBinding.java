/*
 * Binds three layouts into one shape: variants 0 and 2 have a ConstraintLayout root, variant 1 a
 * MaterialCardView root, and each constructor fixes its variant. The same field names hold
 * different widgets per variant; for example editText is a NestedScrollView in variant 0, a
 * TextView in variant 1 and a FixedKeyboardEditText in variant 2, so most fields are typed View.
 * getRoot routes variants 0 and 2 through getRootLayout and returns the card directly for variant
 * 1.
 */
package of;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zenterel.uicommon.FixedKeyboardEditText;
import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.uicommon.customview.NextLoadingButton;

public final class ScrollableFormBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ViewGroup rootView;

  public final View actionView;

  public final View secondaryView;

  public final View editText;

  public final View labelOne;

  public final View labelTwo;

  public final View listView;

  public final View footer;

  public ScrollableFormBinding(MaterialCardView rootView, MaterialButton actionView,
      TextView labelOne, TextView labelTwo, TextView secondaryView, TextView editText,
      TextView footer, View listView) {
    this.variant = 1;
    this.rootView = rootView;
    this.actionView = actionView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.secondaryView = secondaryView;
    this.editText = editText;
    this.footer = footer;
    this.listView = listView;
  }

  /**
   * Casts the root to ConstraintLayout for every variant; on variant 1, whose root is a
   * MaterialCardView, the cast throws ClassCastException, so call it only for variants 0 and 2.
   */
  public final ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return getRootLayout();
      // Handled before the default so variant 1 never reaches the ConstraintLayout cast in
      // getRootLayout.
      case 1:
        return (MaterialCardView) rootView;
      default:
        return getRootLayout();
    }
  }

  public ScrollableFormBinding(ConstraintLayout rootView, ImageView actionView,
      ImageView secondaryView, FixedKeyboardEditText editText, ImageView labelOne,
      MaterialCardView labelTwo, RecyclerView listView, View footer) {
    this.variant = 2;
    this.rootView = rootView;
    this.actionView = actionView;
    this.secondaryView = secondaryView;
    this.editText = editText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.listView = listView;
    this.footer = footer;
  }

  public ScrollableFormBinding(ConstraintLayout rootView,
      MainButtonView secondaryView, ConstraintLayout actionView,
      NestedScrollView editText, TextView labelOne,
      NextLoadingButton footer, RecyclerView listView,
      TextView labelTwo) {
    this.variant = 0;
    this.rootView = rootView;
    this.secondaryView = secondaryView;
    this.actionView = actionView;
    this.editText = editText;
    this.labelOne = labelOne;
    this.footer = footer;
    this.listView = listView;
    this.labelTwo = labelTwo;
  }
}
