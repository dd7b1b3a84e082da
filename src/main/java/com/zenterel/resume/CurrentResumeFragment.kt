package com.zenterel.resume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.document.PreviewResult
import app.resume.CurrentResumeFragmentArgs
import app.resume.OnBackPressedHandler
import app.resume.ResumePreviewFragment
import app.util.AppHelpers.Companion.setActionBarTitle
import app.util.AppHelpers.Companion.setupBackActionBar
import app.util.ViewFinder
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentCurrentCvBinding
import ui.sendFeedbackEmail
import app.api.OneTimeValue
import logging.Logger

class CurrentResumeFragment : ResumePreviewFragment() {

  var binding: FragmentCurrentCvBinding? = null

  private var resumeUploadStarted = false

  private var skipNextProfileLoad = false

  /**
   * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView.
   */
  private val menuProvider = object : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.help_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
      var handled = true
      when (menuItem.itemId) {
        R.id.action_need_help -> requireActivity().sendFeedbackEmail(
          getString(R.string.support_mail_subject),
          "Add/Edit Resume"
        )
        else -> handled = false
      }
      return handled
    }
  }

  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.setScreenTracking()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = FragmentCurrentCvBinding.inflate(layoutInflater)
    binding = view
    return view.root
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the profile is reloaded each time the screen returns to the
    // foreground; not on the resume right after the upload of the CV handed in starts, whose answer is the
    // profile's new CV (a reload answered before the upload's end would show the CV as gone).
    if (!skipNextProfileLoad) viewModel.loadProfile()
    skipNextProfileLoad = false
  }

  override fun onDestroy() {
    // Cancelled in onDestroy, not onDestroyView, so an upload outlives view teardown while the
    // fragment itself survives.
    viewModel.cancelUploadActionIfExecuted()
    super.onDestroy()
  }

  override fun onDestroyView() {
    val activity = requireActivity() as MenuHost
    // Removed before the binding is cleared. Otherwise the activity keeps a provider for a
    // fragment whose view is gone.
    activity.removeMenuProvider(menuProvider)
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(
    view : View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val activity = requireActivity() as MenuHost
    activity.addMenuProvider(menuProvider)
    setActionBarTitle(this, getString(R.string.resume_preview_view_title))
    setupBackActionBar(this)

    // Tied to viewLifecycleOwner, so the callback is dropped with the view and not stacked on
    // recreation.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      onBackPressed = OnBackPressedHandler(this)
    )

    with(viewModel) {
      getResumeLiveData().observe(viewLifecycleOwner, DispatchingObserver2(this@CurrentResumeFragment, 16))
      getPreviewLiveData().observe(viewLifecycleOwner, DispatchingObserver(this@CurrentResumeFragment, 13))
      getUploadStatus().observe(viewLifecycleOwner, FragmentObserver(this@CurrentResumeFragment, 15))
    }

    // Without arguments, nothing is previewed or uploaded. A failed preview takes precedence:
    // resumeWithPassword true posts FileUnsupported, false posts FileLoading. If it is null, the
    // upload check runs instead.
    getPreviewArgs()?.let { args ->
      val withPassword =  args.resumeWithPassword
      if (args.previewFailed && withPassword != null) {
        Logger.i("Opening of file in PDF renderer has failed")
        viewModel.previewLiveData.value = OneTimeValue(
          if (withPassword) PreviewResult.FileUnsupported else PreviewResult.FileLoading
        )
      } else if (args.shouldUploadResume && !resumeUploadStarted) {
        (args.resumeToUpload as? PreviewDocument.FileDocument)?.let {
          resumeUploadStarted = true
          skipNextProfileLoad = true
          viewModel.uploadResume(it, this.activity as FragmentActivity)
        }
      }
    }

    binding!!.fgCurrentCvItemLayout.viewCardCurrentCvItemSeeBt.setOnClickListener(RouterClickListener(this, 11))
    binding!!.fgCurrentCvUploadBt.setOnClickListener(IndexedClickListener(this, 13))
    binding!!.fgCurrentCvDeleteCvBt.setOnClickListener(DispatchingClickListener(this, 17))

    presenter?.observeState(this)
  }

  override fun onPreviewLoaded(previewDocument: PreviewDocument.FileDocument) {
    viewModel.updatePreview(previewDocument)
  }

  private fun getPreviewArgs(): CurrentResumeFragmentArgs? {
    return arguments?.let { CurrentResumeFragmentArgs.fromBundle(it) }
  }

  override fun showError(text: String) {
    binding!!.fgCurrentCvError.text = text
    binding!!.fgCurrentCvError.visibility = View.VISIBLE
  }

  /**
   * Loading and content are mutually exclusive: the item and both buttons hide while the loading
   * layout shows, and the reverse; the item and the delete button come back with a CV alone (a refused
   * upload leaves the profile as it was).
   */
  fun setLoadingState(loading: Boolean) {
    val hasResume = viewModel.currentResume?.resume?.let { !ViewFinder.isResumeBlank(it) } == true
    binding!!.fgCurrentCvItemLayout.root.isVisible = !loading && hasResume
    binding!!.fgCurrentCvUploadBt.isVisible = !loading
    binding!!.fgCurrentCvDeleteCvBt.isVisible = !loading && hasResume

    binding!!.fgCurrentCvLoadingLayout.isVisible = loading
    // each new state of an upload or delete hides the error of the one before; a failure shows it again after
    binding!!.fgCurrentCvError.isVisible = false
  }
}
