/*
 * Wraps a container, one view and an extra Object for several layouts, with variant choosing the
 * cast in getRoot: ScrollView for 0, LinearLayout for 2, and ConstraintLayout for 1, 3 or any
 * other value. The second constructor also takes the variant, but it requires the container to be
 * a ConstraintLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class VariantViewBinding implements ViewBinding {
	public final int variant;
	public final ViewGroup container;
	/**
	 * Typed Object so the second constructor can store something other than a view; the first
	 * constructor takes a View here.
	 */
	public final Object extra;
	public final View view;

	public VariantViewBinding(ViewGroup container, View extra, View view, int variant) {
		this.variant = variant;
		this.container = container;
		this.extra = extra;
		this.view = view;
	}

	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 1:
				return (ConstraintLayout) container;
			case 3:
				return (ConstraintLayout) container;
			default:
				return (ConstraintLayout) container;
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
			case 0:
				return (ScrollView) container;
			case 1:
				return getConstraintLayout();
			case 2:
				return (LinearLayout) container;
			case 3:
				return getConstraintLayout();
			default:
				return getConstraintLayout();
		}
	}

	public VariantViewBinding(ConstraintLayout container, TextView view, Object extra, int variant) {
		this.variant = variant;
		this.container = container;
		this.view = view;
		this.extra = extra;
	}
}
