/*
 * Holds the sign-in layout's views, already found, as properties and does no lookup itself. Its
 * root is private and reached through getRoot, as ViewBinding requires. The buttons, fields, input
 * layouts and error text stay public.
 */
package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.uicommon.customview.MainButtonView

/** The views of the sign-in screen, as SignInFragment looks them up in fragment_sign_in. */
class SignInBinding(
    private val rootView: ConstraintLayout,
    val fgSignInBtnLogin: MainButtonView,
    val fgSignInContainer: ConstraintLayout,
    val fgSignInEtPassword: TextInputEditText,
    val fgSignInEtUsername: TextInputEditText,
    val fgSignInPasswordRecoveryButton: TextView,
    val fgSignInTilPassword: TextInputLayout,
    val fgSignInTilUsername: TextInputLayout,
    val fgSignInTvErrorCredential: TextView,
) : ViewBinding {
    /**
     * Returns the constructor's root, typed as ConstraintLayout rather than View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
