/*
 * Binds an error or empty-state item in three variants that share the fields text, retryButton and
 * checkBox but store different widgets in them. bind wraps an existing ConstraintLayout tree as
 * variant 0, inflate builds variant 2 from view_card_error_jobs_item with a LinearLayout root, and
 * the LinearLayout constructor taking a CheckBox gives variant 1. getRoot casts the root per
 * variant.
 */
package of;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.NextLoadingButton;

import app.util.ViewFinder;

public final class ViewCardErrorJobsItemBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ViewGroup rootView;

  public final View retryButton;

  public final TextView text;

  public final View checkBox;

  public ViewCardErrorJobsItemBinding(LinearLayout rootView, CheckBox retryButton,
      TextView text, LinearLayout checkBox) {
    this.variant = 1;
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.text = text;
    this.checkBox = checkBox;
  }

  public static ViewCardErrorJobsItemBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break to one shared throw, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.view_recap_info_tv_add;
      TextView text = (TextView) ViewFinder.findChildView(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.view_topic_redirection_iv_image;
      ImageView retryButton = (ImageView) ViewFinder.findChildView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      id = R.id.view_topic_redirection_tv_title;
      TextView checkBox = (TextView) ViewFinder.findChildView(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      // Resolves to the variant 0 constructor, whose parameter order places the ImageView in
      // checkBox and the title TextView in retryButton.
      return new ViewCardErrorJobsItemBinding((ConstraintLayout) rootView, text, retryButton,
          checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewCardErrorJobsItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Not attached to parent; the caller adds the root.
    View root = inflater.inflate(R.layout.view_card_error_jobs_item, parent, false);
    int i = R.id.fg_home_job_empty_tv_error_msg;
    TextView text = (TextView) ViewFinder.findChildView(root, i);
    if (text != null) {
      LinearLayout rootView = (LinearLayout) root;
      NextLoadingButton checkBox = (NextLoadingButton) ViewFinder.findChildView(root,
          R.id.fg_home_job_error_retry_bt);
      if (checkBox != null) {
        // The LinearLayout root is passed again as retryButton and the NextLoadingButton goes into
        // checkBox; this argument list matches the variant 2 constructor.
        return new ViewCardErrorJobsItemBinding(rootView, text, rootView, checkBox);
      }
      // The retry lookup used the id directly, so i is set here to name it in the exception when
      // that lookup returned null.
      i = R.id.fg_home_job_error_retry_bt;
    }

    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Casts to LinearLayout for every variant; variant 0 has a ConstraintLayout root and would throw
   * ClassCastException, which is why getRoot handles variant 0 itself.
   */
  public final LinearLayout getRootLayout() {
    switch (variant) {
      case 1:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  public ViewCardErrorJobsItemBinding(LinearLayout rootView, TextView text,
      LinearLayout retryButton, NextLoadingButton checkBox) {
    this.variant = 2;
    this.rootView = rootView;
    this.text = text;
    this.retryButton = retryButton;
    this.checkBox = checkBox;
  }

  public ViewCardErrorJobsItemBinding(ConstraintLayout rootView, TextView text,
      ImageView checkBox, TextView retryButton) {
    this.variant = 0;
    this.rootView = rootView;
    this.text = text;
    this.checkBox = checkBox;
    this.retryButton = retryButton;
  }
}
