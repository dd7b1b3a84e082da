/*
 * Shows a bottom-sheet dialog with close, upload and delete actions for a profile picture, and
 * offers delete only when the navigation argument hasAProfilePicture is true. NavArgsLazy reads
 * that argument on first access, taking its bundle from ArgumentsProvider. The binding lives from
 * onCreateView to onDestroyView.
 */
package com.zenterel.profile.userpicture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.picture.BottomSheetUserPictureFragmentArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.BottomSheetEditProfilePictureBinding
import textinput.endicon.IndexedClickListener

class BottomSheetUserPictureFragment : BottomSheetDialogFragment() {

  private var binding: BottomSheetEditProfilePictureBinding? = null
  /**
   * Parsed only on first access, in onViewCreated, so a missing bundle fails there with
   * IllegalStateException.
   */
  private val args by NavArgsLazy(
    BottomSheetUserPictureFragmentArgs::class,
    ArgumentsProvider(
      this
    )
  )

  companion object {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated against the container with attachToParent false: the parent supplies layout params,
    // and the fragment framework adds the root itself.
    val view = BottomSheetEditProfilePictureBinding.inflate(layoutInflater, container, false)
    binding = view
    return view.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.closeButton.setOnClickListener(IndexedClickListener(this, 12))
    binding!!.profileBottomSheetUploadButtonTitle.setOnClickListener(DispatchingClickListener(this, 16))
    // GONE rather than INVISIBLE, so the row takes no space without a picture; its listener is
    // still set below, but a GONE view gets no taps.
    binding!!.profileBottomSheetDeleteButtonTitle.visibility =
      if (args.hasAProfilePicture) View.VISIBLE else View.GONE
    binding!!.profileBottomSheetDeleteButtonTitle.setOnClickListener(ClickListener(this, 10))
  }

  /**
   * Acts as the Function0 that NavArgsLazy calls for the bundle.
   */
  private class ArgumentsProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke(): Bundle {
      return fragment.arguments
          ?: throw IllegalStateException("Fragment ${this.fragment} has null arguments")
    }
  }

}
