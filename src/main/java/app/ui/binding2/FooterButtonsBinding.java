/*
 * Binds a two-button footer layout, keeping its LinearLayout root and a primary and a secondary
 * button. inflate builds the layout without attaching it to parent, looks up both buttons by id
 * and throws a NullPointerException naming the first one absent. getRoot returns the LinearLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.zenterel.zenterel.R;

public final class FooterButtonsBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Cast only to Button on lookup, so any Button subclass under that id is accepted.
   */
  public final Button primaryButton;

  public final MaterialButton secondaryButton;

  public FooterButtonsBinding(LinearLayout root, Button primaryButton,
      MaterialButton secondaryButton) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FooterButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent supplies layout parameters only; with false as the last argument the caller must
    // add the footer itself.
    View root = inflater.inflate(R.layout.event_detail_footer_item_layout, parent, false);
    int id;
    Button primaryButton = (Button) ViewFinder.findChildViewById(root, R.id.primary_btn);
    if (primaryButton == null) {
      id = R.id.primary_btn;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    MaterialButton secondaryButton =
        (MaterialButton) ViewFinder.findChildViewById(root, R.id.secondary_btn);
    if (secondaryButton == null) {
      id = R.id.secondary_btn;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The root is cast after both lookups; a layout whose root is not a LinearLayout fails here
    // with ClassCastException.
    return new FooterButtonsBinding((LinearLayout) root, primaryButton, secondaryButton);
  }
}
