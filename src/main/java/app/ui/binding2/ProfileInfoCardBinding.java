/*
 * Binds a profile info card holding a badge image, a RecapInfoView and a TopicRedirectionView.
 * inflate builds the card without attaching it to the parent and checks all three children by id.
 * It throws a NullPointerException naming the first one missing, then stores them with variant 2.
 * variant drives getRoot, which casts the root to LinearLayout for variant 1 and to
 * ConstraintLayout otherwise.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.RecapInfoView;
import com.zenterel.uicommon.customview.TopicRedirectionView;

public final class ProfileInfoCardBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final View addInfoView;

  public final View editInfoView;

  public final View newInfoBadge;

  /**
   * Caller-supplied variant; in this shape newInfoBadge must be a ViewGroup.
   */
  public ProfileInfoCardBinding(ViewGroup root, View editInfoView,
      ViewGroup newInfoBadge, View addInfoView, int variant) {
    this.variant = variant;
    this.root = root;
    this.editInfoView = editInfoView;
    this.newInfoBadge = newInfoBadge;
    this.addInfoView = addInfoView;
  }

  /**
   * The root here is a ConstraintLayout, so passing variant 1 would make getRoot's LinearLayout
   * cast throw.
   */
  public ProfileInfoCardBinding(ConstraintLayout root, View newInfoBadge,
      ConstraintLayout editInfoView, ViewGroup addInfoView, int variant) {
    this.variant = variant;
    this.root = root;
    this.newInfoBadge = newInfoBadge;
    this.editInfoView = editInfoView;
    this.addInfoView = addInfoView;
  }

  /**
   * Every branch casts to ConstraintLayout, so a variant 1 binding with a LinearLayout root throws
   * here.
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
        return (LinearLayout) root;
      case 2:
        return getLayout();
      default:
        return getLayout();
    }
  }

  public static ProfileInfoCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent provides layout parameters only; the false flag leaves attaching the card to the
    // caller.
    View root = inflater.inflate(R.layout.view_profile_generic_info_card, parent, false);
    int id;
    ImageView newInfoBadge = (ImageView) ViewFinder.findChildViewById(root, R.id.badge);
    if (newInfoBadge == null) {
      id = R.id.badge;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    RecapInfoView editInfoView =
        (RecapInfoView) ViewFinder.findChildViewById(root, R.id.profile_riv_edit);
    if (editInfoView == null) {
      id = R.id.profile_riv_edit;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TopicRedirectionView addInfoView =
        (TopicRedirectionView) ViewFinder.findChildViewById(root, R.id.profile_trv_add);
    if (addInfoView == null) {
      id = R.id.profile_trv_add;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // Variant 2 routes getRoot through getLayout's ConstraintLayout cast, matching the cast made
    // here; a root of another class throws ClassCastException before any binding is built.
    return new ProfileInfoCardBinding((ConstraintLayout) root, newInfoBadge, editInfoView,
        addInfoView, 2);
  }
}
