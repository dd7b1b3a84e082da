package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Moves the sheet's view to the target state, if the behavior's view reference still holds it.
 */
public final class SettleRunnable implements Runnable
{
    public final SideSheetBehavior behavior;
    public final int targetState;

    public SettleRunnable(SideSheetBehavior behavior, int targetState)
    {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final void run()
    {
        // The view is read when this runs, not when it is created. A posted settle does nothing if
        // the reference no longer holds a view by then.
        View sheet = (View) behavior.o.get();
        if (sheet != null)
        {
            behavior.u(sheet, targetState, false);
        }
    }
}
