package app.ui.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import b2.a_2;

/**
 * Pairs a root view with its MaterialButton. getRoot returns the root given.
 */
public final class ButtonItemBinding implements a_2 {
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
