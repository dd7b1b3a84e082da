/*
 * Inflates the loading item layout and wraps its ConstraintLayout root, after checking that the
 * layout holds a progress bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.zenterel.zenterel.R;

import androidx.viewbinding.ViewBinding;

public final class LoadingItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public LoadingItemBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    public static LoadingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_loading, viewGroup, false);
        // id is set before the check so the thrown message can name the progress bar's resource.
        int id = R.id.progressBar;
        // The progress bar only has to exist; it is not stored. The root cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        if (((ProgressBar) ViewFinder.findChildViewById(inflate, R.id.progressBar)) != null) {
            return new LoadingItemBinding((ConstraintLayout) inflate);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
