/*
 * Handles a click by switching on kind; only kind 0 has a branch here, and it reads the number
 * picker's current value, passes it to the listener and closes the year picker dialog. Any other
 * kind falls through the switch and does nothing.
 */
package app.savedjob.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

import app.callback.NumberPickerListener;

/**
 * One click listener for two uses chosen by kind: 0 is the year picker; the saved job card's case
 * stands beside it in app.ui.savedjobs.MultiClickListener.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * These fields are untyped so each kind can store its own objects; for kind 0, host is the
     * NumberPickerListener, extra the NumberPicker and payload the YearPickerDialogFragment.
     */
    public final Object host;

    public final Object extra;

    public final Object payload;

    public MultiClickListener(Object host, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // These casts throw ClassCastException if the fields do not hold these types.
                NumberPickerListener listener = (NumberPickerListener) this.host;
                NumberPicker numberPicker = (NumberPicker) this.extra;
                YearPickerDialogFragment yearPickerDialogFragment = (YearPickerDialogFragment) this.payload;
                YearPickerDialogFragment.Companion companion = YearPickerDialogFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(numberPicker, "$numberPicker");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yearPickerDialogFragment, "this$0");
                numberPicker.getValue();
                int value = numberPicker.getValue();
                ((NumberPickerListener) listener).onValueSelected(value);
                // Dismissing after the callback means the listener receives the value before the
                // dialog closes.
                yearPickerDialogFragment.dismiss();
                return;
        }
    }
}
