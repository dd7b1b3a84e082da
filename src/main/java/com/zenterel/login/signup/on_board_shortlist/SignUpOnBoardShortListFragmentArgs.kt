package com.zenterel.login.signup.on_board_shortlist

import android.os.Bundle
import androidx.navigation.NavArgs

/** The sign-up shortlist screen's argument: the student profile whose talent status it saves. */
data class SignUpOnBoardShortListFragmentArgs(val talentId: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SignUpOnBoardShortListFragmentArgs(bundle.getString("talentId"))
    }
}
