/*
 * Calls the layout's o with false once the clear icon's fade-out ends; a cancelled fade-out counts
 * too, because Animator delivers onAnimationEnd after a cancel.
 */
package textinput.endicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideAnimatorListener extends AnimatorListenerAdapter {

    public final ClearTextEndIconDelegate delegate;

    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.delegate.textInputLayout.o(false);
    }

    public HideAnimatorListener(final ClearTextEndIconDelegate delegate) {
        this.delegate = delegate;
    }
}
