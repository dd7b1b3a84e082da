/*
 * Pairs a LinearLayout root with a TextView, both taken as given by the constructor. getRoot
 * returns the layout for ViewBinding callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView;

    public LinearTextItemBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
