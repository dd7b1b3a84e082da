/*
 * Re-checks the clear icon on every focus change of the edit text or of the icon itself, and
 * animates the icon to show or hide to match.
 */
package textinput.endicon;

import android.view.View;

public final class EndIconFocusListener implements View.OnFocusChangeListener {

    public final ClearTextEndIconDelegate delegate;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        ClearTextEndIconDelegate delegate = this.delegate;
        delegate.animateIcon(delegate.shouldShowClearIcon());
    }

    public EndIconFocusListener(final ClearTextEndIconDelegate delegate) {
        this.delegate = delegate;
    }
}
