/*
 * Adapts a stored Function0 callback into a View.OnClickListener. The classId given at
 * construction picks a switch branch in onClick, and every branch null-checks the callback and
 * then invokes it with no arguments.
 */
package app.event.details;

import android.view.View;

import com.zenterel.uicommon.customview.RecapInfoView;

import kotlin.jvm.internal.Intrinsics;

import ixritix.ErrorRetryViewHolder;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final int classId;
    public final Function0 callback;

    public CallbackClickListener(Function0 function0, int i) {
        this.classId = i;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The branches differ only in the parameter name the null check reports and in loading a
        // companion object. Ids 0 and 1 are explicit; any other id, such as 2, takes default.
        switch (this.classId) {
            case 1:
                Function0 function0 = this.callback;
                ErrorRetryViewHolder.Companion companion = ErrorRetryViewHolder.Companion;
                Intrinsics.checkNotNullParameter(function0, "$onReload");
                function0.invoke();
                return;
            // Default sits before case 0 but only runs for ids other than 0 and 1, because Java
            // matches cases by value, not by position.
            default:
                Function0 function02 = this.callback;
                RecapInfoView.Companion companion2 = RecapInfoView.Companion;
                Intrinsics.checkNotNullParameter(function02, "$closure");
                function02.invoke();
                return;
            case 0:
                Function0 function03 = this.callback;
                Intrinsics.checkNotNullParameter(function03, "$onClick");
                function03.invoke();
                return;
        }
    }
}
