/*
 * Binds the views of the bottom_sheet_filter_sub_items layout: a scrolling root holding a title, a
 * list, a select-all row with its checkbox and label, and a validate button. inflate builds the
 * view tree without attaching it, looks up each required child by id and passes them to the second
 * constructor, so inflated instances carry variant 1. The first constructor takes the same views
 * in another order and sets variant 0. getRoot and getRootLayout return the same scroll view for
 * either variant.
 */
package of;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.MainButtonView;

import app.util.ViewFinder;

public final class BottomSheetFilterSubItemsBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final NestedScrollView rootView;

  public final RecyclerView list;

  public final CheckBox selectAllCheckBox;

  public final LinearLayout selectAllLayout;

  public final TextView selectAllText;

  public final TextView title;

  public final MainButtonView validateButton;

  public BottomSheetFilterSubItemsBinding(NestedScrollView rootView,
      RecyclerView list, CheckBox selectAllCheckBox,
      LinearLayout selectAllLayout, TextView selectAllText,
      TextView title, MainButtonView validateButton) {
    this.variant = 0;
    this.rootView = rootView;
    this.list = list;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllLayout = selectAllLayout;
    this.selectAllText = selectAllText;
    this.title = title;
    this.validateButton = validateButton;
  }

  /**
   * Each lookup runs only after the previous one succeeded, and i is updated before each one, so
   * when control falls through to the throw, i holds the id of the first view that came back null.
   */
  public static BottomSheetFilterSubItemsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller must add
    // getRoot() to a container itself.
    View root = inflater.inflate(R.layout.bottom_sheet_filter_sub_items, parent, false);
    int i = R.id.bottom_sheet_filter_sub_items_bt_validate;
    MainButtonView validateButton = (MainButtonView) ViewFinder.findChildView(root, i);
    if (validateButton != null) {
      // The root is cast only after the validate button is found, so a missing button is reported
      // before a wrong root type could throw ClassCastException.
      NestedScrollView rootView = (NestedScrollView) root;
      i = R.id.bottom_sheet_filter_sub_items_rv;
      RecyclerView list = (RecyclerView) ViewFinder.findChildView(root, i);
      if (list != null) {
        i = R.id.bottom_sheet_filter_sub_items_select_all_cv;
        CheckBox selectAllCheckBox = (CheckBox) ViewFinder.findChildView(root, i);
        if (selectAllCheckBox != null) {
          i = R.id.bottom_sheet_filter_sub_items_select_all_layout;
          LinearLayout selectAllLayout = (LinearLayout) ViewFinder.findChildView(root, i);
          if (selectAllLayout != null) {
            i = R.id.bottom_sheet_filter_sub_items_select_all_tv;
            TextView selectAllText = (TextView) ViewFinder.findChildView(root, i);
            if (selectAllText != null) {
              i = R.id.bottom_sheet_filter_sub_items_title;
              TextView title = (TextView) ViewFinder.findChildView(root, i);
              if (title != null) {
                // Arguments follow the second constructor's order (root, button, list, and so on),
                // which is why the result has variant 1.
                return new BottomSheetFilterSubItemsBinding(rootView, validateButton, list,
                    selectAllCheckBox, selectAllLayout, selectAllText, title);
              }
            }
          }
        }
      }
    }

    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both branches return the same field, so the result does not depend on variant.
   */
  public final NestedScrollView getRootLayout() {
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

  public BottomSheetFilterSubItemsBinding(NestedScrollView rootView,
      MainButtonView validateButton, RecyclerView list, CheckBox selectAllCheckBox,
      LinearLayout selectAllLayout, TextView selectAllText, TextView title) {
    this.variant = 1;
    this.rootView = rootView;
    this.validateButton = validateButton;
    this.list = list;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllLayout = selectAllLayout;
    this.selectAllText = selectAllText;
    this.title = title;
  }
}
