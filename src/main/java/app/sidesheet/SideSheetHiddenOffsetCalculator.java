package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Computes the side sheet offset as m - l - n, never below zero.
 */
public final class SideSheetHiddenOffsetCalculator extends ViewOffsetBase
{
    public final SideSheetBehavior<? extends View> sideSheet;

    public SideSheetHiddenOffsetCalculator(SideSheetBehavior<? extends View> sideSheet)
    {
        this.sideSheet = sideSheet;
    }

    @Override
    public final int computeOffset()
    {
        // Clamped at zero, so when l plus n exceeds m the offset is 0 rather than negative.
        return Math.max(0, sideSheet.m - sideSheet.l - sideSheet.n);
    }
}
