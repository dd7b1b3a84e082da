package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * primaryView is the root. Variant 0 expects a LinearLayout, 1 a RadioButton, and any other value
 * a ConstraintLayout; a mismatch throws ClassCastException in getRoot.
 */
public final class RadioBinding implements ViewBinding {
	public final int variant;
	public final View primaryView;
	public final View secondaryView;

	@Override
	public final View getRoot() {
		switch (variant) {
			case 0:
				return (LinearLayout) primaryView;
			case 1:
				return (RadioButton) primaryView;
			default:
				return (ConstraintLayout) primaryView;
		}
	}

	public RadioBinding(View primaryView, View secondaryView, int variant) {
		this.variant = variant;
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
	}
}
