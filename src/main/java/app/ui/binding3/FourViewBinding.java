/*
 * Bundles a container and four child views for several layouts, with variant deciding how getRoot
 * casts the container: 0 to LinearLayout, 2 to MaterialCardView, and 1 or any other value to
 * ConstraintLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FourViewBinding implements ViewBinding {
	public final int variant;
	public final ViewGroup container;
	public final View firstView;
	public final View secondView;
	public final View thirdView;
	public final View fourthView;

	/**
	 * Every branch casts to ConstraintLayout, so calling this on a variant 0 or 2 binding throws
	 * ClassCastException unless the container really is one.
	 */
	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 1:
				return (ConstraintLayout) container;
			default:
				return (ConstraintLayout) container;
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
			case 0:
				return (LinearLayout) container;
			case 1:
				return getConstraintLayout();
			case 2:
				return (MaterialCardView) container;
			default:
				return getConstraintLayout();
		}
	}

	public FourViewBinding(ViewGroup container, View firstView, View secondView, View thirdView, View fourthView,
			int variant) {
		this.variant = variant;
		this.container = container;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.fourthView = fourthView;
	}
}
