/*
 * Binds a ConstraintLayout root, a content container, title and subtitle texts, and two views
 * stored as plain View. The constructor taking an ImageView and a TextView marks variant 1; the
 * one taking a MainButtonView as content plus a text input field and its layout marks variant 0.
 * getRoot goes through getRootLayout, which returns the root field for any variant.
 */
package of;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.uicommon.customview.MainButtonView;

public final class ConstraintContentBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final View inputView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final View actionView;

  public ConstraintContentBinding(ConstraintLayout rootView, ConstraintLayout content,
      ImageView inputView, TextView titleText, TextView subtitleText, TextView actionView) {
    this.variant = 1;
    this.rootView = rootView;
    this.content = content;
    this.inputView = inputView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionView = actionView;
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

  /**
   * content is declared ConstraintLayout yet receives a MainButtonView here, so this compiles only
   * because that view type is assignable to ConstraintLayout.
   */
  public ConstraintContentBinding(ConstraintLayout rootView,
      MainButtonView content, TextInputEditText inputView,
      TextInputLayout actionView, TextView titleText,
      TextView subtitleText) {
    this.variant = 0;
    this.rootView = rootView;
    this.content = content;
    this.inputView = inputView;
    this.actionView = actionView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
