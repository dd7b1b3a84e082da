package app.jobdetail.holders;

import android.view.View;

import app.detail.ShortlistStickyApply;
import kotlin.jvm.internal.Intrinsics;
import nj.l_2;

/**
 * Handles a click that refuses a shortlist. It hides the holder's error display first, then passes
 * the captured ShortlistStickyApply to the refuse callback.
 */
public final class RefuseShortlistClickListener implements View.OnClickListener {
    public final ErrorHolder owner;

    public final l_2 onRefuseShortlist;

    public final ShortlistStickyApply stickyApply;

    @Override
    public final void onClick(View view) {
        ErrorHolder errorHolder = this.owner;
        l_2 onRefuse = this.onRefuseShortlist;
        ShortlistStickyApply shortlistStickyApply = this.stickyApply;
        Intrinsics.checkNotNullParameter(errorHolder, "this$0");
        Intrinsics.checkNotNullParameter(onRefuse, "$onRefuseShortlist");
        Intrinsics.checkNotNullParameter(shortlistStickyApply, "$stickyApply");
        // Hiding the error before the callback means an error the callback shows during its own
        // handling is not cleared by this click.
        errorHolder.showError(false);
        onRefuse.invoke(shortlistStickyApply);
    }

    public RefuseShortlistClickListener(ErrorHolder owner, l_2 onRefuseShortlist, ShortlistStickyApply stickyApply) {
        this.owner = owner;
        this.onRefuseShortlist = onRefuseShortlist;
        this.stickyApply = stickyApply;
    }
}
