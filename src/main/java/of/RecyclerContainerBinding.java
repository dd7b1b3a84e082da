/*
 * Holds a LinearLayout root with an image, a list and a title, set only through its single
 * constructor; unlike the other bindings here it has no variant, and getRoot returns the root as
 * given.
 */
package of;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerContainerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView image;

  public final RecyclerView list;

  public final TextView title;

  public RecyclerContainerBinding(LinearLayout rootView, ImageView image,
      RecyclerView list, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
