/*
 * Holds a root, a text and one more view, with the variant supplied by the caller. getRoot casts
 * the root to ConstraintLayout for variant 0 and to TextInputLayout for any other value, so a
 * caller must pass a root whose type matches the variant it names, or the cast throws
 * ClassCastException.
 */
package of;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class ViewGroupBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ViewGroup rootView;

  public final TextView text;

  public final View view;

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (TextInputLayout) rootView;
    }
  }

  public ViewGroupBinding(ViewGroup rootView, TextView text, View view, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.text = text;
    this.view = view;
  }
}
