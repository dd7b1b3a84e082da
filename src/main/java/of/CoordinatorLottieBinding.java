/*
 * Binds two view trees whose roots differ: in variant 0 the root is the coordinator field, a
 * ConstraintLayout, while in variant 1 it is the rootView field, a CoordinatorLayout. bind builds
 * variant 1 from an already inflated view by id lookups, and getRoot picks the root field by
 * variant.
 */
package of;

import com.zenterel.zenterel.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenterel.uicommon.customview.MainButtonView;

public final class CoordinatorLottieBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ConstraintLayout coordinator;

  public final View button;

  public final ViewGroup rootView;

  public final TextView title;

  public final RecyclerView list;

  public final View footer;

  /**
   * Here rootView holds an inner ConstraintLayout and is not what getRoot returns.
   */
  public CoordinatorLottieBinding(ConstraintLayout coordinator, MainButtonView button,
      ConstraintLayout rootView, TextView title, RecyclerView list, ConstraintLayout footer) {
    this.variant = 0;
    this.coordinator = coordinator;
    this.button = button;
    this.rootView = rootView;
    this.title = title;
    this.list = list;
    this.footer = footer;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return coordinator;
      default:
        // Only the two constructors set variant, so this branch is reached just for variant 1,
        // whose rootView was given as a CoordinatorLayout.
        return (CoordinatorLayout) rootView;
    }
  }

  public CoordinatorLottieBinding(CoordinatorLayout rootView, ImageView footer,
      LottieAnimationView button, ConstraintLayout coordinator, RecyclerView list,
      TextView title) {
    this.variant = 1;
    this.rootView = rootView;
    this.footer = footer;
    this.button = button;
    this.coordinator = coordinator;
    this.list = list;
    this.title = title;
  }

  /**
   * Variant 1 from the views of dialog_shortlistable_fragment.
   */
  public static CoordinatorLottieBinding bind(View view) {
    // findViewById is generic, so each result is typed by the matching constructor parameter; a
    // missing id yields a null field rather than an exception, and a root that is not a
    // CoordinatorLayout throws ClassCastException.
    return new CoordinatorLottieBinding((CoordinatorLayout) view, view.findViewById(R.id.footer),
        view.findViewById(R.id.animation), view.findViewById(R.id.content), view.findViewById(R.id.list),
        view.findViewById(R.id.title));
  }
}
