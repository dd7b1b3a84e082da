/*
 * Drives a clear-text end icon that shows only while the edit text has content and either the edit
 * text or the icon has focus. onEditTextChanged attaches the edit text. The shared
 * EndIconFocusListener and refreshEndIcon recompute visibility through shouldShowClearIcon, and
 * animateIcon then plays a scale-and-fade-in set or a fade-out. ShowAnimatorListener and
 * HideAnimatorListener pass those animations on to the layout. Clicking the icon reaches
 * ActionClickListener kind 0, which clears the text, and initAnimators must run before
 * animateIcon.
 */
package textinput.endicon;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import anim.FadeUpdateListener;

import com.zenterel.zenterel.R;

import easing.Interpolators;
import motion.MotionResolver;
import tasks.DelegateRunnable;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

    public EditText editText;

    public AnimatorSet animatorSet;

    public ValueAnimator fadeOutAnimator;

    public final int shortDuration;

    public final int longDuration;

    public final TimeInterpolator linearInterpolator;

    public final TimeInterpolator emphasizedInterpolator;

    public final EndIconFocusListener focusChangeListener;

    public final ActionClickListener clickListener;

    @Override
    public final void refreshEndIcon() {
        if (this.textInputLayout.I != null) {
            return;
        }
        boolean showClear = this.shouldShowClearIcon();
        this.animateIcon(showClear);
    }

    @Override
    public final View.OnFocusChangeListener getEndIconFocusListener() {
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getEndIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.focusChangeListener;
    }

    @Override
    public final void onEditTextChanged(final EditText editText) {
        this.editText = editText;
        // Sets visibility directly, with no animation, whenever a new edit text is attached.
        this.inputLayout.setEndIconVisible(this.shouldShowClearIcon());
    }

    @Override
    public final void onEndIconToggled(final boolean isToggled) {
        if (this.textInputLayout.I == null) {
            return;
        }
        this.animateIcon(isToggled);
    }

    @Override
    public final void initAnimators() {
        // On show, the icon grows from 0.8 to full scale over longDuration with the emphasized
        // curve while it fades in over shortDuration. Hiding uses a separate fade-out that also
        // lasts shortDuration.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.8F, 1.0F});
        scaleAnimator.setInterpolator(this.emphasizedInterpolator);
        scaleAnimator.setDuration(this.longDuration);
        scaleAnimator.addUpdateListener(new IconAnimationListener(this, 0));
        ValueAnimator fadeAnimator = this.createFadeAnimator(new float[]{0.0F, 1.0F});
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(scaleAnimator, fadeAnimator);
        this.animatorSet.addListener(new ShowAnimatorListener(this));
        this.fadeOutAnimator = this.createFadeAnimator(new float[]{1.0F, 0.0F});
        this.fadeOutAnimator.addListener(new HideAnimatorListener(this));
    }

    @Override
    public final void postEndIconUpdate() {
        if (this.editText != null) {
            // Deferred with post on the edit text; nothing is queued until an edit text is
            // attached.
            this.editText.post(new DelegateRunnable(this, 3));
        }
    }

    public final void animateIcon(boolean becomeVisible) {
        // Skip straight to the final state when the icon already matches
        boolean isEndIconChecked = this.textInputLayout.f() == becomeVisible;
        // A show request is ignored while the show set is running. Cancelling a running fade-out
        // fires HideAnimatorListener's end callback, so the layout gets o(false) before the new
        // start gives it o(true). A hide request always restarts the fade-out, even in the middle
        // of a fade.
        if (becomeVisible && !this.animatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.animatorSet.start();
            if (isEndIconChecked) {
                this.animatorSet.end();
            }
        } else if (!becomeVisible) {
            this.animatorSet.cancel();
            this.fadeOutAnimator.start();
            if (isEndIconChecked) {
                this.fadeOutAnimator.end();
            }
        }
    }

    public final ValueAnimator createFadeAnimator(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(this.linearInterpolator);
        animator.setDuration(this.shortDuration);
        animator.addUpdateListener(new FadeUpdateListener(this, 1));
        return animator;
    }

    public final boolean shouldShowClearIcon() {
        // A focused field containing "a" gives true. Empty text, or focus somewhere else, gives
        // false, and so does having no edit text attached.
        return this.editText != null && (this.editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    public final int getIconDrawableRes() {
        return io.didomi.sdk.R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final int getContentDescriptionRes() {
        return io.didomi.sdk.R.string.clear_text_end_icon_content_description;
    }

    public ClearTextEndIconDelegate(com.google.android.material.textfield.a_2 textInputLayout) {
        super(textInputLayout);
        this.clickListener = new ActionClickListener(this, 0);
        this.focusChangeListener = new EndIconFocusListener(this);
        // Both durations resolve the same theme attribute, with 100 and 150 passed as defaults.
        // The getters return the click and focus listeners built here, the same instances every
        // time.
        this.shortDuration = MotionResolver.resolveDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 100);
        this.longDuration = MotionResolver.resolveDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = MotionResolver.resolveInterpolator(textInputLayout.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
        this.emphasizedInterpolator = MotionResolver.resolveInterpolator(textInputLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, Interpolators.EMPHASIZED);
    }
}
