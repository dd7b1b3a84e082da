/*
 * Clears focus from the event list's header search field on every touch. It returns false so the
 * touch is not consumed and still reaches the view's normal handling.
 */
package app.events.list;

import android.view.MotionEvent;
import android.view.View;

import com.zenterel.zenterel.databinding.FragmentEventListBinding;
import kotlin.jvm.internal.Intrinsics;

import com.zenterel.events.list.EventListFragment;

public final class ClearFocusTouchListener implements View.OnTouchListener {
    public final EventListFragment fragment;

    public ClearFocusTouchListener(EventListFragment eventListFragment) {
        this.fragment = eventListFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EventListFragment eventListFragment = this.fragment;
        EventListFragment.Companion companion = EventListFragment.Companion;
        Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
        FragmentEventListBinding formBinding = eventListFragment.getBinding();
        // Throws if the fragment's binding is null, as it would be if a touch arrives after the
        // view is gone.
        Intrinsics.checkNotNull(formBinding);
        formBinding.fgSearchEtHeader.clearFocus();
        return false;
    }
}
