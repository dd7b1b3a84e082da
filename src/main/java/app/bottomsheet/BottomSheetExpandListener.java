/*
 * Runs each time a bottom sheet dialog is shown: it finds the sheet's container view, opens it
 * fully expanded and stops it from being hidden, then makes the hosting fragment's dialog window
 * draw under a translucent status bar. The listener keeps the fragment and the dialog it was built
 * with and reads both on every show.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.zenterel.R;

public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {

    public final JobApplicationResumeUploadBottomsheet bottomsheet;

    public final BottomSheetDialog dialog;

    public BottomSheetExpandListener(
        JobApplicationResumeUploadBottomsheet bottomsheet,
        BottomSheetDialog dialog
    ) {
        this.bottomsheet = bottomsheet;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DialogFragment fragment = bottomsheet;
        BottomSheetDialog dialogContainer = dialog;
        JobApplicationResumeUploadBottomsheet.Companion companion = JobApplicationResumeUploadBottomsheet.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogContainer, "$dialog");
        // design_bottom_sheet is the Material library's id for the frame holding the sheet
        // content; if the dialog has no such view, the expansion steps are skipped.
        View bottomSheet = dialogContainer.findViewById(R.id.design_bottom_sheet);
        FrameLayout frameLayout = (FrameLayout) bottomSheet;
        if (frameLayout != null) {

            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomSheetBehavior, "from(bottomSheet)");
            // Setting the same layout params again makes the view request a fresh layout.
            frameLayout.setLayoutParams(frameLayout.getLayoutParams());
            // Expanded together with not hideable means the sheet starts fully open and a downward
            // drag cannot hide it.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setHideable(false);
        }
        // getDialog can return null, so each step toward the window is checked before the flag is
        // added.
        Dialog dialogG = fragment.getDialog();
        if (dialogG != null) {
            Window window = dialogG.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
