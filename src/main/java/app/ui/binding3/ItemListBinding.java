/*
 * Holds the views of a list-style layout rooted in a ConstraintLayout: title, label, detail and
 * value texts, icon, arrow and badge images, badge and footer texts, and five nested
 * InfoRowBinding items. The constructor only stores each argument, and getRoot returns the root
 * layout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import components.InfoRowBinding;

public final class ItemListBinding implements ViewBinding {
	public final ConstraintLayout rootLayout;
	public final TextView titleView;
	public final ImageView iconView;
	public final TextView labelView;
	public final ImageView arrowIcon;
	public final TextView detailView;
	public final ImageView badgeIcon;
	public final TextView badgeText;
	public final TextView footerText;
	public final TextView valueView;
	public final InfoRowBinding itemOne;
	public final InfoRowBinding itemTwo;
	public final InfoRowBinding itemThree;
	public final InfoRowBinding itemFour;
	public final InfoRowBinding itemFive;

	/**
	 * Parameter order is not field order: the five items come right after the detail view, and
	 * badgeText, footerText, badgeIcon and valueView follow them, so swapping two same-typed
	 * TextViews would still compile.
	 */
	public ItemListBinding(ConstraintLayout rootLayout, TextView titleView, ImageView iconView, TextView labelView,
			ImageView arrowIcon, TextView detailView, InfoRowBinding itemOne, InfoRowBinding itemTwo,
			InfoRowBinding itemThree, InfoRowBinding itemFour, InfoRowBinding itemFive, TextView badgeText,
			TextView footerText, ImageView badgeIcon, TextView valueView) {
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.iconView = iconView;
		this.labelView = labelView;
		this.arrowIcon = arrowIcon;
		this.detailView = detailView;
		this.itemOne = itemOne;
		this.itemTwo = itemTwo;
		this.itemThree = itemThree;
		this.itemFour = itemFour;
		this.itemFive = itemFive;
		this.badgeText = badgeText;
		this.footerText = footerText;
		this.badgeIcon = badgeIcon;
		this.valueView = valueView;
	}

	@Override
	public final View getRoot() {
		return rootLayout;
	}
}
