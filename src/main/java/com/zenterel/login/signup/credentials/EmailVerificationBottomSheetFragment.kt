package com.zenterel.login.signup.credentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.FragmentEmailVerificationBottomSheetBinding

/** Tells that the e-mail given can't sign up (with the server's reasons when it gave any); closing it goes back to the step that opened it. */
class EmailVerificationBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEmailVerificationBottomSheetBinding.inflate(inflater, container, false)
        val messages = arguments?.getStringArray("messages").orEmpty()
        if (messages.isNotEmpty()) binding.emailVerificationTvMessage.text = messages.joinToString("\n")
        binding.emailVerificationBtClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
