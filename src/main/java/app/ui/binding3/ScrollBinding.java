/*
 * Pairs a container with one content view. getRoot casts the container by variant, to LinearLayout
 * for 0 and to NestedScrollView for any other value, so the caller's variant must match the
 * container's real type.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollBinding implements ViewBinding {
	public final int variant;
	public final ViewGroup container;
	public final View contentView;

	@Override
	public final View getRoot() {
		switch (variant) {
			case 0:
				return (LinearLayout) container;
			default:
				return (NestedScrollView) container;
		}
	}

	public ScrollBinding(ViewGroup container, View contentView, int variant) {
		this.variant = variant;
		this.container = container;
		this.contentView = contentView;
	}
}
