/*
 * Receives the fragment result for an upload-method choice and hands it to the uploader, together
 * with the fragment and profile captured when the listener was created.
 */
package app.resume;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import app.profile.Profile;

public final class ResumeResultListener implements FragmentResultListener {

    public final ResumeUploader presenter;

    public final Fragment fragment;

    public final Profile uploadResult;

    public ResumeResultListener(
        ResumeUploader presenter,
        Fragment fragment,
        Profile uploadResult
    ) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.uploadResult = uploadResult;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        ResumeUploader presenter2 = presenter;
        Fragment fragment2 = fragment;
        Profile profile = uploadResult;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter2, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "$fragment");
        // str is the request key; it is checked for null but otherwise not used.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The result is read as a Serializable under a fixed bundle key; a bundle without that key
        // gives null, which is passed on unchanged.
        presenter2.onUploadMethodSelected(
            fragment2,
            bundle.getSerializable("com.zenterel.resume.UploadResumeBaseFragment::resultUploadResume"),
            profile
        );
    }
}
