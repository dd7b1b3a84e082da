/*
 * Holds the sign-up credentials layout's views, already found, and does no lookup of its own.
 * @JvmField makes each child a public field for Java callers instead of a getter. The root stays
 * private behind getRoot, as ViewBinding requires.
 */
package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.uicommon.customview.MainButtonView

/** The views of the sign-up credentials screen, as SignUpCredentialsFragment looks them up in fragment_sign_up_credentials. */
class SignUpCredentialsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val fgSignUpBtnNextStep: MainButtonView,
    @JvmField val fgSignUpContainer: ConstraintLayout,
    @JvmField val fgSignUpEtPassword: TextInputEditText,
    @JvmField val fgSignUpEtUsername: TextInputEditText,
    @JvmField val fgSignUpRbCapital: MaterialRadioButton,
    @JvmField val fgSignUpRbCharacters: MaterialRadioButton,
    @JvmField val fgSignUpRbLowercase: MaterialRadioButton,
    @JvmField val fgSignUpRbNumber: MaterialRadioButton,
    @JvmField val fgSignUpTiPassword: TextInputLayout,
    @JvmField val fgSignUpTiUsername: TextInputLayout,
    @JvmField val fgSignUpTvCcDomain: TextView,
    @JvmField val fgSignUpTvMessageInfo: TextView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to the layout's ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
