/*
 * Holds a root view and the MaterialButton inside it, both set by the constructor. getRoot returns
 * the root so the pair can be used wherever a ViewBinding is expected.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonItemBinding implements ViewBinding {
    public final View root;

    public final MaterialButton button;

    public ButtonItemBinding(View view, MaterialButton materialButton) {
        this.root = view;
        this.button = materialButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
