/*
 * An end-icon delegate with no animators: initAnimators sets the layout's H to null and passes its
 * g, together with null, to IconHelper.applyIconTint.
 */
package textinput.endicon;

public final class NoneEndIconDelegate extends EndIconDelegate {

    @Override
    public final void initAnimators() {
        this.textInputLayout.H = null;
        IconHelper.applyIconTint(this.textInputLayout.g, null);
    }

    public NoneEndIconDelegate(final com.google.android.material.textfield.a_2 textInputLayout) {
        super(textInputLayout);
    }
}
