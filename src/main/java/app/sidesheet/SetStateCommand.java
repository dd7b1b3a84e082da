package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import n0.d0_2;

import o0.j_2;

/**
 * Command that sets the side sheet to the given state. While the sheet's parent still awaits
 * layout, the settling is posted to the sheet's view instead of running at once.
 */
public final class SetStateCommand implements j_2
{
    public final SideSheetBehavior sideSheet;
    public final int state;

    public SetStateCommand(SideSheetBehavior sideSheet, int state)
    {
        this.sideSheet = sideSheet;
        this.state = state;
    }

    @Override
    public final boolean a(View target)
    {
        // States 1 and 2 are only reached through dragging and settling
        if (state == 1 || state == 2)
        {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (sideSheet.o != null && sideSheet.o.get() != null)
        {
            View sheet = (View) sideSheet.o.get();
            SettleRunnable settle = new SettleRunnable(sideSheet, state);
            ViewParent parent = sheet.getParent();
            // While the parent still awaits layout, posting defers the settle to the view's queue
            // so it runs later, after that layout pass has had its chance.
            if (parent != null && parent.isLayoutRequested() && d0_2.g_2.b(sheet))
            {
                sheet.post(settle);
            }
            else
            {
                settle.run();
            }
        }
        else
        {
            // Without a held view the state goes to s; no settling takes place.
            sideSheet.s(state);
        }
        // Always reports the command as handled, in every branch that does not throw.
        return true;
    }
}
