package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b2.a_2;

/**
 * Pairs a LinearLayout root with one TextView. getRoot returns the layout.
 */
public final class LinearTextItemBinding implements a_2 {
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
