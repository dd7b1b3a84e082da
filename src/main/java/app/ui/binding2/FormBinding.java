/*
 * Groups a form's root, content container, button, input field, input layout and label. It has no
 * inflate of its own, so it is built from views the caller already holds. The variant field sets
 * the root's expected class: getRoot casts to ConstraintLayout for variants 0 and 1 and to
 * LinearLayout for any other value.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final View button;

  public final ViewGroup content;

  public final TextView input;

  public final View label;

  public final View inputLayout;

  /**
   * The caller passes the variant and must pick one that matches root's class, or getRoot throws
   * ClassCastException.
   */
  public FormBinding(ViewGroup root, ViewGroup content, View button, TextView input,
      View inputLayout, View label, int variant) {
    this.variant = variant;
    this.root = root;
    this.content = content;
    this.button = button;
    this.input = input;
    this.inputLayout = inputLayout;
    this.label = label;
  }

  /**
   * Fixes variant 1, so root must be a ConstraintLayout; the TextInputEditText fits the TextView
   * field as a subclass.
   */
  public FormBinding(ConstraintLayout root, ConstraintLayout content,
      Button button, TextView label, TextInputEditText input,
      TextInputLayout inputLayout) {
    this.variant = 1;
    this.root = root;
    this.content = content;
    this.button = button;
    this.label = label;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  /**
   * Both branches cast to ConstraintLayout, so calling this on a binding whose root is a
   * LinearLayout throws.
   */
  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return getLayout();
      case 1:
        return getLayout();
      default:
        return (LinearLayout) root;
    }
  }
}
