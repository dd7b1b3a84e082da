package com.zenterel.login.signup.credentials

/** The sign-up step that opened the e-mail verification sheet. */
enum class EditSignUpSource {
    CREDENTIALS,
}
