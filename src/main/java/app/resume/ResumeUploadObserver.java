/*
 * Observes profile values and, for each non-null profile, registers a ResumeResultListener on the
 * activity's fragment manager, so that a later upload-method result reaches the uploader with that
 * profile.
 */
package app.resume;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.profile.Profile;

public final class ResumeUploadObserver implements Observer<Object> {

    public final Fragment fragment;

    public final ResumeUploader presenter;

    public final Fragment resultFragment;

    public ResumeUploadObserver(Fragment fragment, ResumeUploader resumeUploader, Fragment fragment2) {
        this.fragment = fragment;
        this.presenter = resumeUploader;
        this.resultFragment = fragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment2 = fragment;
        ResumeUploader resumeUploader = presenter;
        Fragment resultFragment2 = resultFragment;
        // The cast expects Profile instances or null; any other value throws ClassCastException.
        Profile profile = (Profile) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "$this_with");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resumeUploader, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultFragment2, "$fragment");
        // A null profile leaves any earlier registration as it was.
        if (profile == null) {
            return;
        }
        // Tying the listener to the view lifecycle owner limits it to the fragment's view, and a
        // new registration for the same request key replaces the previous one, so the newest
        // profile is used.
        fragment2.requireActivity().getSupportFragmentManager().setFragmentResultListener("com.zenterel.resume.UploadResumeBaseFragment::requestUploadResume", fragment2.getViewLifecycleOwner(), new ResumeResultListener(resumeUploader, resultFragment2, profile));
    }
}
