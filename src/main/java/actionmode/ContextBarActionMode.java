/*
 * Presents an ActionBarContextView as an action mode. Title, subtitle, custom view and the
 * title-optional flag are forwarded to that view, while menu events are passed to the callback.
 * The constructor builds the menu on the view's context and registers this object as the menu's
 * listener. A change to the menu then re-runs onPrepareActionMode through invalidate, and a
 * selected item reaches onActionItemClicked. A flag makes finish notify onDestroyActionMode at
 * most once.
 */
package actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.c_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ContextBarActionMode extends BaseActionMode implements e_2.a_2 {

	public Context context;

	public ActionBarContextView contextView;

	public BaseActionMode.Callback callback;
	/**
	 * Set only by finish and never reset here, so every later finish call does nothing.
	 */
	public boolean finished;

	public e_2 menu;

	/**
	 * Held weakly, so getCustomView can return null once the view is collected, even though it was
	 * set.
	 */
	public WeakReference<View> customViewRef;

	public ContextBarActionMode (
		Context context,
		ActionBarContextView contextView,
		BaseActionMode.Callback callback
	) {
		this.context = context;
		this.contextView = contextView;
		this.callback = callback;
		e_2 menuBuilder = new e_2(contextView.getContext());
		menuBuilder.l = 1;
		this.menu = menuBuilder;
		// Registering here sends the menu's b and a calls to this class; without it no menu event
		// reaches the callback.
		menuBuilder.e = this;
	}

	// Menu callback: the menu has changed.
	@Override
	public final void b (e_2 changedMenu) {

		this.invalidate();
		// The view's field may be null, and then only invalidate runs.
		c_2 presenter = this.contextView.d_3;

		if (presenter != null) {
			presenter.o();
		}
	}

	// Menu callback: an item of the menu was selected.
	@Override
	public final boolean a (e_2 selectedMenu, MenuItem item) {

		return this.callback.onActionItemClicked(this, item);
	}

	@Override
	public final void finish () {

		if (!this.finished) {
			this.finished = true;
			this.callback.onDestroyActionMode(this);
		}
	}

	@Override
	public final View getCustomView () {

		Reference viewRef = this.customViewRef;
		View customView;
		if (viewRef != null) {
			customView = (View) viewRef.get();
		} else {
			customView = null;
		}
		return customView;
	}

	@Override
	public final Menu getMenu () {

		return this.menu;
	}

	@Override
	public final MenuInflater getMenuInflater () {

		// A new inflater is built on each call from the bar view's context, not from the stored
		// context field.
		Context viewContext = this.contextView.getContext();
		return new ActionMenuInflater(viewContext);
	}

	@Override
	public final CharSequence getSubtitle () {

		return this.contextView.getSubtitle();
	}

	@Override
	public final CharSequence getTitle () {

		return this.contextView.getTitle();
	}

	@Override
	public final void invalidate () {

		this.callback.onPrepareActionMode(this, this.menu);
	}

	@Override
	public final boolean isTitleOptional () {

		return this.contextView.L;
	}

	@Override
	public final void setCustomView (View view) {

		ActionBarContextView barView = this.contextView;
		WeakReference viewRef;
		if (view != null) {
			// Passing null stores a null reference, so getCustomView then returns null.
			viewRef = new WeakReference(view);
		} else {
			viewRef = null;
		}

		barView.setCustomView(view);
		this.customViewRef = viewRef;
	}

	@Override
	public final void setSubtitle (int resId) {

		// Resource text is resolved with the stored context, not the view's context.
		CharSequence subtitle = this.context.getString(resId);
		this.contextView.setSubtitle(subtitle);
	}

	@Override
	public final void setSubtitle (CharSequence subtitle) {

		this.contextView.setSubtitle(subtitle);
	}

	@Override
	public final void setTitle (int resId) {

		CharSequence title = this.context.getString(resId);
		this.contextView.setTitle(title);
	}

	@Override
	public final void setTitle (CharSequence title) {

		this.contextView.setTitle(title);
	}

	@Override
	public final void setTitleOptional (boolean optional) {

		// Stores the flag in the inherited field as well as on the view, so both stay in step.
		this.titleOptionalHint = optional;
		this.contextView.setTitleOptional(optional);
	}
}
