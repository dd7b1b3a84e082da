/*
 * Gives one binding type to several layouts that share three view slots, with variant picking how
 * getRoot casts contentView. The static bind wraps an already inflated view as variant 3, and
 * inflate creates the full-screen loading item, also as variant 3. The three-argument constructor
 * builds variant 0 around a LinearLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.zenterel.zenterel.R;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
	public final int variant;
	public final View contentView;
	public final View footerView;
	public final View progressBar;

	public LoadingBinding(View contentView, View footerView, View progressBar, int variant) {
		this.variant = variant;
		this.contentView = contentView;
		this.footerView = footerView;
		this.progressBar = progressBar;
	}

	/** Binds the recap list item's title and content views (RecapInfoListItemView). */
	public static LoadingBinding bind(View root) {
		// The root fills contentView, the view found by the content id fills footerView and the
		// one found by the title id fills progressBar; findViewById may return null, and nothing
		// here checks it.
		return new LoadingBinding(root, root.findViewById(R.id.view_recap_info_list_item_tv_content),
				root.findViewById(R.id.view_recap_info_list_item_tv_title), 3);
	}

	/**
	 * Inflates the full-screen loading item, failing if its progress bar is missing.
	 */
	public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		final View view = inflater.inflate(R.layout.item_full_screen_loading, parent, false);
		int id = R.id.progressBar;
		ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, id);
		// A missing progress bar is reported with the id's full resource name.
		if (progressBar == null) {
			final String resName = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(resName));
		}

		ConstraintLayout root = (ConstraintLayout) view;
		// The root goes into both contentView and footerView, so for variant 3 getRoot returns it
		// through getConstraintLayout.
		return new LoadingBinding(root, root, progressBar, 3);
	}

	public final LinearLayout getLinearLayout() {
		switch (variant) {
			case 0:
				return (LinearLayout) contentView;
			default:
				return (LinearLayout) contentView;
		}
	}

	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 1:
				return (ConstraintLayout) contentView;
			case 2:
				return (ConstraintLayout) contentView;
			default:
				return (ConstraintLayout) contentView;
		}
	}

	@Override
	public final View getRoot() {
		// Variant 4 returns contentView without a cast, so any view type works there; unknown
		// values fall back to the LinearLayout cast.
		switch (variant) {
			case 0:
				return getLinearLayout();
			case 1:
				return getConstraintLayout();
			case 2:
				return getConstraintLayout();
			case 3:
				return getConstraintLayout();
			case 4:
				return contentView;
			default:
				return getLinearLayout();
		}
	}

	public LoadingBinding(LinearLayout contentView, MaterialButton progressBar, LinearLayout footerView) {
		variant = 0;
		this.contentView = contentView;
		this.progressBar = progressBar;
		this.footerView = footerView;
	}
}
