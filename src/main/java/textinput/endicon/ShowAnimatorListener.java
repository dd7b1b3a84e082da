/*
 * Calls the layout's o with true as soon as the clear icon's scale-and-fade-in set starts, rather
 * than when the set ends.
 */
package textinput.endicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {

    public final ClearTextEndIconDelegate delegate;

    @Override
    public final void onAnimationStart(final Animator animation) {
        this.delegate.textInputLayout.o(true);
    }

    public ShowAnimatorListener(final ClearTextEndIconDelegate delegate) {
        this.delegate = delegate;
    }
}
