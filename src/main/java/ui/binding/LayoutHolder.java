/*
 * A view binding that only holds a LinearLayout and returns it as the root view. It keeps no
 * references to child views.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutHolder implements ViewBinding {
    public final LinearLayout root;

    public LayoutHolder(LinearLayout linearLayout) {
        this.root = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
