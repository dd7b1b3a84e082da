/*
 * Holds fixed references to the views of one row layout rooted in a LinearLayoutCompat: a title,
 * an action row, three nested InfoRowBinding items, three ToggleView toggles, submit and cancel
 * buttons, an icon and a message text. The constructor only stores each argument in a public final
 * field, so the caller supplies every view up front and no reference can change afterwards;
 * getRoot hands back the stored root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import components.InfoRowBinding;
import components.ToggleView;

public final class CompatRowBinding implements ViewBinding {
	public final LinearLayoutCompat root;
	public final TextView titleView;
	public final LinearLayout actionRow;
	public final InfoRowBinding firstItem;
	public final InfoRowBinding secondItem;
	public final InfoRowBinding thirdItem;
	public final ToggleView firstToggle;
	public final ToggleView secondToggle;
	public final ToggleView thirdToggle;
	public final MaterialButton submitButton;
	public final ImageView iconView;
	public final TextView messageView;
	public final MaterialButton cancelButton;

	public CompatRowBinding(LinearLayoutCompat root, TextView titleView, LinearLayout actionRow,
			InfoRowBinding firstItem, InfoRowBinding secondItem, InfoRowBinding thirdItem, ToggleView firstToggle,
			ToggleView secondToggle, ToggleView thirdToggle, MaterialButton submitButton, ImageView iconView,
			TextView messageView, MaterialButton cancelButton) {
		this.root = root;
		this.titleView = titleView;
		this.actionRow = actionRow;
		this.firstItem = firstItem;
		this.secondItem = secondItem;
		this.thirdItem = thirdItem;
		this.firstToggle = firstToggle;
		this.secondToggle = secondToggle;
		this.thirdToggle = thirdToggle;
		this.submitButton = submitButton;
		this.iconView = iconView;
		this.messageView = messageView;
		this.cancelButton = cancelButton;
	}

	@Override
	public final View getRoot() {
		// Returns the same root passed to the constructor, so the binding adds no lookup or check
		// of its own.
		return root;
	}
}
