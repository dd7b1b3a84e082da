/*
 * Inflates the simple dropdown item layout, whose root is itself the TextView, and exposes that
 * view both as root and as label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenterel.zenterel.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DropdownSimpleItemBinding implements ViewBinding {
    public final TextView root;

    public final TextView label;

    public DropdownSimpleItemBinding(TextView root, TextView label) {
        this.root = root;
        this.label = label;
    }

    public static DropdownSimpleItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot false the view is not added to viewGroup, which only supplies layout
        // parameters.
        View inflate = layoutInflater.inflate(R.layout.dropdown_simple_item, viewGroup, false);
        Objects.requireNonNull(inflate, "rootView");
        TextView textView = (TextView) inflate;
        // The same view fills both fields, so changing the label's text changes the root.
        return new DropdownSimpleItemBinding(textView, textView);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
