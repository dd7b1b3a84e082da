package app.ui.listitem;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A list row with a title (the section titles of the events list, view_list_section_title).
 */
public final class ListItemBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    public final View title;

    public ListItemBinding(ViewGroup root, View title, int variant) {
        this.variant = variant;
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
