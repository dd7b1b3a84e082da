/*
 * Holds a layout's root plus text, image, card, container, recycler and button views, typed as
 * View so two constructor shapes can share the fields. variant ties the binding to its root's
 * class. getRoot returns the root as a RelativeLayout for variant 1 and, through getLayout, as a
 * ConstraintLayout for every other value. No inflate is defined here, so the views come from the
 * caller.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.uicommon.customview.MainButtonView;

public final class MainLayoutBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final View card;

  public final View container;

  public final View image;

  public final View button;

  public final View recycler;

  public final View text;

  /**
   * Takes a ConstraintLayout root, so the caller must not pass variant 1, which would make getRoot
   * cast it to RelativeLayout and throw.
   */
  public MainLayoutBinding(ConstraintLayout root, View text, View image, View card,
      View container, View recycler, View button, int variant) {
    this.variant = variant;
    this.root = root;
    this.text = text;
    this.image = image;
    this.card = card;
    this.container = container;
    this.recycler = recycler;
    this.button = button;
  }

  /**
   * Fixes variant 1 to match the RelativeLayout root.
   */
  public MainLayoutBinding(RelativeLayout root, ImageView image, MaterialCardView card,
      RelativeLayout container, RecyclerView recycler, TextView text, MainButtonView button) {
    this.variant = 1;
    this.root = root;
    this.image = image;
    this.card = card;
    this.container = container;
    this.recycler = recycler;
    this.text = text;
    this.button = button;
  }

  /**
   * Cases 0, 2 and default all cast to ConstraintLayout, so calling this on a variant 1 binding
   * throws ClassCastException.
   */
  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 2:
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
        return (RelativeLayout) root;
      case 2:
        return getLayout();
      default:
        return getLayout();
    }
  }
}
