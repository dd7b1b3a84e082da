/*
 * Holds the views of a screen rooted in a CoordinatorLayout: a header with title and subtitle, an
 * action button, two UploadResumeCardView cards, footer text, an info card and a footer layout.
 * The constructor stores each argument unchanged in a public final field, and getRoot returns the
 * coordinator root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.resume.UploadResumeCardView;
import com.zenterel.uicommon.customview.MainButtonView;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
	public final CoordinatorLayout root;
	public final ConstraintLayout header;
	public final TextView titleView;
	public final TextView subtitleView;
	public final MainButtonView actionButton;
	public final UploadResumeCardView firstCard;
	public final UploadResumeCardView secondCard;
	public final TextView footerText;
	public final MaterialCardView infoCard;
	public final ConstraintLayout footer;

	/**
	 * Argument order differs from field order: the action button comes second, before the header,
	 * so callers must pass views in this sequence.
	 */
	public CoordinatorBinding(CoordinatorLayout root, MainButtonView actionButton, ConstraintLayout header,
			TextView titleView, TextView subtitleView, UploadResumeCardView firstCard,
			UploadResumeCardView secondCard, TextView footerText, MaterialCardView infoCard,
			ConstraintLayout footer) {
		this.root = root;
		this.actionButton = actionButton;
		this.header = header;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.footerText = footerText;
		this.infoCard = infoCard;
		this.footer = footer;
	}

	@Override
	public final View getRoot() {
		return root;
	}
}
