/*
 * Wraps a container view group, an overlay view and a title for layouts whose roots differ in
 * type. The int variant decides how getRoot casts the container: 0 gives a LinearLayout, and any
 * other value gives a ConstraintLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
	public final int variant;
	public final ViewGroup container;
	public final View overlay;
	public final TextView titleView;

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
				// With variant 0 the container must really be a LinearLayout, or this cast throws
				// ClassCastException.
				return (LinearLayout) container;
			case 1:
				return getConstraintLayout();
			default:
				return getConstraintLayout();
		}
	}

	public ContainerBinding(ViewGroup container, View overlay, TextView titleView, int variant) {
		this.variant = variant;
		this.container = container;
		this.overlay = overlay;
		this.titleView = titleView;
	}
}
