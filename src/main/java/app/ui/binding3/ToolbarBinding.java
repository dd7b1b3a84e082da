/*
 * Lets four layouts, all rooted in a ConstraintLayout, share one binding type by keeping five
 * views in View-typed fields whose names fit only the picker sheet. Each constructor sets its own
 * variant from 0 to 3 and fills the fields with different widget types, and inflate builds variant
 * 3 for the study-level picker sheet. getRoot and getConstraintLayout return rootLayout for every
 * variant, so callers must know the variant to cast the other fields correctly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.uicommon.customview.MainButtonView;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
	public final int variant;
	public final ConstraintLayout rootLayout;
	/**
	 * Typed as View because each variant stores a different widget in each slot, as the
	 * constructors show.
	 */
	public final View imageView;
	public final View titleView;
	public final View contentView;
	public final View recyclerView;
	public final View toolbar;

	/**
	 * Variant 3, used by inflate: the fields match their names, holding the back image, content
	 * layout, list, toolbar and title.
	 */
	public ToolbarBinding(ConstraintLayout rootLayout, ImageView imageView, ConstraintLayout contentView,
			RecyclerView recyclerView, Toolbar toolbar, TextView titleView) {
		variant = 3;
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.contentView = contentView;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.titleView = titleView;
	}

	/**
	 * The study-level picker sheet (bottom_sheet_study_level_picker): a toolbar with the back image and the title,
	 * then the list.
	 */
	public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The ConstraintLayout cast below depends on attachToParent: when it is true and parent is
		// not null, the inflater returns the parent instead of the sheet root.
		View root = inflater.inflate(com.zenterel.zenterel.R.layout.bottom_sheet_study_level_picker, parent, attachToParent);
		return new ToolbarBinding((ConstraintLayout) root,
				(ImageView) app.util.ViewFinder.findRequiredView(root, com.zenterel.zenterel.R.id.study_level_picker_back),
				(ConstraintLayout) app.util.ViewFinder.findRequiredView(root, com.zenterel.zenterel.R.id.study_level_picker_content),
				(RecyclerView) app.util.ViewFinder.findRequiredView(root, com.zenterel.zenterel.R.id.study_level_picker_list),
				(Toolbar) app.util.ViewFinder.findRequiredView(root, com.zenterel.zenterel.R.id.study_level_picker_toolbar),
				(TextView) app.util.ViewFinder.findRequiredView(root, com.zenterel.zenterel.R.id.study_level_picker_title));
	}

	public final ConstraintLayout getConstraintLayout() {
		switch (variant) {
			case 0:
				return rootLayout;
			case 1:
				return rootLayout;
			case 2:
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
			case 2:
				return getConstraintLayout();
			default:
				return getConstraintLayout();
		}
	}

	/**
	 * Variant 0 puts a MainButtonView in imageView, a LottieAnimationView in toolbar and TextViews
	 * in the other three slots.
	 */
	public ToolbarBinding(ConstraintLayout rootLayout, MainButtonView imageView, TextView titleView,
			TextView contentView, LottieAnimationView toolbar, TextView recyclerView) {
		variant = 0;
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.titleView = titleView;
		this.contentView = contentView;
		this.toolbar = toolbar;
		this.recyclerView = recyclerView;
	}

	/**
	 * Variant 1 puts the MaterialToolbar in contentView, a BottomNavigationView in recyclerView, a
	 * FragmentContainerView in toolbar and a ScrollView in titleView.
	 */
	public ToolbarBinding(ConstraintLayout rootLayout, ConstraintLayout imageView, ScrollView titleView,
			MaterialToolbar contentView, BottomNavigationView recyclerView, FragmentContainerView toolbar) {
		variant = 1;
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.titleView = titleView;
		this.contentView = contentView;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	/**
	 * Variant 2 holds a form: the text field in recyclerView, its TextInputLayout in toolbar and a
	 * Button in contentView.
	 */
	public ToolbarBinding(ConstraintLayout rootLayout, ConstraintLayout imageView, Button contentView,
			TextView titleView, TextInputEditText recyclerView, TextInputLayout toolbar) {
		variant = 2;
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.contentView = contentView;
		this.titleView = titleView;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}
}
