/*
 * Animator listener that sets field b of its ExpandableTransformationBehavior back to null when
 * the animation ends. The other animator callbacks keep AnimatorListenerAdapter's empty defaults.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableAnimationListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    @Override
    public final void onAnimationEnd(Animator animator) {
        behavior.b = null;
    }

    public ExpandableAnimationListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }
}
