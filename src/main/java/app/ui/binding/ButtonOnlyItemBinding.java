/*
 * Holds a root view and its button child, either passed to the constructor or found by bind.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonOnlyItemBinding implements ViewBinding {
    public final View root;

    public final MaterialButton button;

    public ButtonOnlyItemBinding(View view, MaterialButton materialButton) {
        this.root = view;
        this.button = materialButton;
    }

    /** The loading secondary button's view (view_loading_secondary_button merged into it). */
    public static ButtonOnlyItemBinding bind(View view) {
        // The given view becomes the root, and the child under R.id.button is cast to
        // MaterialButton, so a view of another type there throws ClassCastException.
        return new ButtonOnlyItemBinding(view, (MaterialButton) app.util.ViewFinder.findRequiredView(view, com.zenterel.zenterel.R.id.button));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
