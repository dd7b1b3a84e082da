/*
 * Bundles a ConstraintLayout root with a TextInputEditText and a TextInputLayout, as passed to the
 * constructor with no checks. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class TextInputItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    /**
     * Both child views are stored as given, and nothing here checks that they are descendants of
     * the root.
     */
    public TextInputItemBinding(ConstraintLayout constraintLayout, TextInputEditText editText,
            TextInputLayout inputLayout) {
        this.root = constraintLayout;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
