package app.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.n;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.zenterel.R;

import e.l_2;

/**
 * When the dialog shows, opens the resume upload sheet fully expanded and changes the hosting
 * dialog's window flags.
 */
public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {

    public final JobApplicationResumeUploadBottomsheet bottomsheet;

    public final com.google.android.material.bottomsheet.a_2 dialog;

    public BottomSheetExpandListener(
        JobApplicationResumeUploadBottomsheet bottomsheet,
        com.google.android.material.bottomsheet.a_2 dialog
    ) {
        this.bottomsheet = bottomsheet;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        n fragment = bottomsheet;
        l_2 dialogContainer = dialog;
        JobApplicationResumeUploadBottomsheet.Companion companion = JobApplicationResumeUploadBottomsheet.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogContainer, "$dialog");
        // The lookup can return null, so everything that uses the sheet view stays inside the null
        // check.
        View bottomSheet = dialogContainer.findViewById(R.id.design_bottom_sheet);
        FrameLayout frameLayout = (FrameLayout) bottomSheet;
        if (frameLayout != null) {

            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.x(frameLayout);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomSheetBehavior, "from(bottomSheet)");
            // Setting the same params again requests a new layout pass for the sheet.
            frameLayout.setLayoutParams(frameLayout.getLayoutParams());
            bottomSheetBehavior.E(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.K = false;
        }
        // The fragment may have no dialog, or the dialog no window yet; both cases skip the flag
        // change.
        Dialog dialogG = fragment.getDialog();
        if (dialogG != null) {
            Window window = dialogG.getWindow();
            if (window != null) {
                window.addFlags(67108864);
            }
        }
    }
}
