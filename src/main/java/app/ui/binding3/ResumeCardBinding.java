/*
 * Serves two layouts with one type. Variant 0, which inflate builds, holds a MainButtonView
 * action, an UploadResumeCardView and a TextView hint; variant 1 holds a nested FourViewBinding, a
 * MaterialCardView and a plain Button. getRoot returns rootLayout for both, and the typed getters
 * cast the shared fields back to variant 0's types.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.resume.UploadResumeCardView;
import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.zenterel.R;

import androidx.viewbinding.ViewBinding;

public final class ResumeCardBinding implements ViewBinding {
	public final int variant;
	public final ConstraintLayout rootLayout;
	/**
	 * Typed Object because it holds a MainButtonView in variant 0 but a FourViewBinding in variant
	 * 1.
	 */
	public final Object actionButton;
	public final TextView titleView;
	public final TextView subtitleView;
	public final View resumeCard;
	public final View hintView;

	public ResumeCardBinding(ConstraintLayout rootLayout, MainButtonView actionButton, TextView titleView,
			TextView subtitleView, UploadResumeCardView resumeCard, TextView hintView) {
		variant = 0;
		this.rootLayout = rootLayout;
		this.actionButton = actionButton;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.resumeCard = resumeCard;
		this.hintView = hintView;
	}

	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 0:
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
			default:
				return getConstraintLayout();
		}
	}

	/**
	 * Variant 1 gives the fields other roles: the nested FourViewBinding goes in actionButton, the
	 * card in hintView and the Button in resumeCard.
	 */
	public ResumeCardBinding(ConstraintLayout rootLayout, TextView titleView, TextView subtitleView,
			FourViewBinding actionButton, MaterialCardView hintView, Button resumeCard) {
		variant = 1;
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.actionButton = actionButton;
		this.hintView = hintView;
		this.resumeCard = resumeCard;
	}

	/** Inflates the apply sheet's layout (resume_card) as the first variant. */
	public static ResumeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// When attachToParent is true and parent is not null, the inflater returns the parent, not
		// the layout root, so the ConstraintLayout cast then holds only if the parent is one.
		View root = inflater.inflate(R.layout.resume_card, parent, attachToParent);
		return new ResumeCardBinding((ConstraintLayout) root, (MainButtonView) root.findViewById(R.id.confirm_button),
				(TextView) root.findViewById(R.id.title), (TextView) root.findViewById(R.id.subtitle),
				(UploadResumeCardView) root.findViewById(R.id.resume_card), (TextView) root.findViewById(R.id.error));
	}

	/** The apply sheet's confirm button: the first variant's action button. */
	public MainButtonView getConfirmButton() {
		// On a variant 1 binding this cast throws ClassCastException, since actionButton then
		// holds a FourViewBinding.
		return (MainButtonView) actionButton;
	}

	/** The apply sheet's error line: the first variant's hint. */
	public TextView getError() {
		return (TextView) hintView;
	}
}
