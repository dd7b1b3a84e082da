package app.jobdetail.holders;

import android.text.SpannableString;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import rowbinding.InfoRowBinding;
import oj.w_2;

/**
 * Switches a multi-location info row between two prepared texts on each click. The current state
 * is kept in the field a of the w_2 object passed in, so it lasts across clicks.
 */
public final class FoldToggleClickListener implements View.OnClickListener {
    public final w_2 isFolded;

    public final SpannableString unfoldedText;

    public final SpannableString foldedText;

    public final InfoRowBinding multiLocationField;

    @Override
    public final void onClick(View view) {
        w_2 foldState = this.isFolded;
        SpannableString unfolded = this.unfoldedText;
        SpannableString folded = this.foldedText;
        InfoRowBinding infoRowBinding = this.multiLocationField;
        // Each captured value is checked for null before use, so a null one throws here.
        Intrinsics.checkNotNullParameter(foldState, "$isFolded");
        Intrinsics.checkNotNullParameter(unfolded, "$unfoldedText");
        Intrinsics.checkNotNullParameter(folded, "$foldedText");
        Intrinsics.checkNotNullParameter(infoRowBinding, "$this_setupMultiLocationField");
        // While a is false the folded text is shown and a becomes true. The next click shows the
        // unfolded text and sets a back to false.
        infoRowBinding.valueText.setText(!foldState.a ? folded : unfolded);
        foldState.a = !foldState.a;
    }

    public FoldToggleClickListener(w_2 isFolded, SpannableString unfoldedText, SpannableString foldedText,
            InfoRowBinding multiLocationField) {
        this.isFolded = isFolded;
        this.unfoldedText = unfoldedText;
        this.foldedText = foldedText;
        this.multiLocationField = multiLocationField;
    }
}
