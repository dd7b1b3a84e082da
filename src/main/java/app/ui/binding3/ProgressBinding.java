/*
 * Shares one binding type among three layouts rooted in a ConstraintLayout, and each constructor
 * fixes its own variant. Variant 0 holds a loading button and a WebView, 1 holds a card with two
 * images, and 2 holds a linear progress indicator with three nested error-card bindings. getRoot
 * and getConstraintLayout return rootLayout for every variant, so only the field contents depend
 * on it.
 */
package app.ui.binding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zenterel.uicommon.customview.NextLoadingButton;

import androidx.viewbinding.ViewBinding;
import of.ViewCardErrorJobsItemBinding;

public final class ProgressBinding implements ViewBinding {
	public final int variant;
	public final ConstraintLayout rootLayout;
	/**
	 * stateCard, leftIcon and rightIcon are typed Object because variant 2 stores nested bindings
	 * there rather than views, so callers must cast by variant.
	 */
	public final Object stateCard;
	public final View progressView;
	public final TextView titleView;
	public final Object leftIcon;
	public final Object rightIcon;
	public final TextView subtitleView;

	/**
	 * Variant 0 puts a TextView in stateCard and a ConstraintLayout in progressView.
	 */
	public ProgressBinding(ConstraintLayout rootLayout, TextView titleView, NextLoadingButton leftIcon,
			WebView rightIcon, TextView subtitleView, TextView stateCard, ConstraintLayout progressView) {
		variant = 0;
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.subtitleView = subtitleView;
		this.stateCard = stateCard;
		this.progressView = progressView;
	}

	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 0:
				return rootLayout;
			case 1:
				return rootLayout;
			default:
				return rootLayout;
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
			case 0:
				return getConstraintLayout();
			case 1:
				return getConstraintLayout();
			default:
				return getConstraintLayout();
		}
	}

	/**
	 * In variant 2 the three nested bindings fill stateCard, leftIcon and rightIcon, and the
	 * progress indicator fills progressView.
	 */
	public ProgressBinding(ConstraintLayout rootLayout, LinearProgressIndicator progressView, TextView titleView,
			ViewCardErrorJobsItemBinding stateCard, ViewCardErrorJobsItemBinding leftIcon,
			ViewCardErrorJobsItemBinding rightIcon, TextView subtitleView) {
		variant = 2;
		this.rootLayout = rootLayout;
		this.progressView = progressView;
		this.titleView = titleView;
		this.stateCard = stateCard;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.subtitleView = subtitleView;
	}

	/**
	 * Variant 1 stores the card in stateCard and the inner layout in progressView.
	 */
	public ProgressBinding(ConstraintLayout rootLayout, MaterialCardView stateCard, ConstraintLayout progressView,
			ImageView leftIcon, ImageView rightIcon, TextView titleView, TextView subtitleView) {
		variant = 1;
		this.rootLayout = rootLayout;
		this.stateCard = stateCard;
		this.progressView = progressView;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
}
