/*
 * Applies each animation frame to an end icon, using the animator's float value. Kind 0 scales a
 * ClearTextEndIconDelegate's icon evenly in X and Y, and any other kind sets an
 * AlphaEndIconDelegate's icon alpha.
 */
package textinput.endicon;

import android.animation.ValueAnimator;

public final class IconAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final EndIconDelegate owner;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        switch (kind) {

            case 0: {
                final ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.owner;
                float scale = (float) animation.getAnimatedValue();
                delegate.endIconView.setScaleX(scale);
                delegate.endIconView.setScaleY(scale);
            }
            break;

            default: {
                final AlphaEndIconDelegate delegate = (AlphaEndIconDelegate) this.owner;
                float alpha = (float) animation.getAnimatedValue();
                delegate.endIconView.setAlpha(alpha);
            }
            break;
        }
    }

    /**
     * owner must match the delegate type its kind expects, or the first frame throws
     * ClassCastException.
     */
    public IconAnimationListener(final EndIconDelegate owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
