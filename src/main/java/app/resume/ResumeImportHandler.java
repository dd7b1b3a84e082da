/*
 * Handles the file picker's result for a resume upload. On an OK result with a data Uri, it reads
 * the file's MIME type, name and size through the fragment's activity and the uploader's helpers.
 * It then passes a PreviewDocument.FileDocument to the uploader's onPreviewReady callback. If a
 * read throws IOException or SecurityException, the error is logged and the uploader's
 * onPasswordResult callback receives the localized technical error message instead. Any other
 * result code leaves both callbacks untouched.
 */
package app.resume;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import logging.Logger;

import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The file picker's branch of app.sync.ResumeImportHandler, moved beside the uploader: the picked file becomes a
 * preview document, or the technical error is shown.
 */
public final class ResumeImportHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * The ResumeUploader whose callbacks receive the outcome. It is cast on each result, so
     * anything else throws ClassCastException.
     */
    public final Object owner;
    /**
     * The Fragment that launched the picker. It supplies the activity for the reads and the error
     * string.
     */
    public final Object argument;

    public ResumeImportHandler(Object obj, Object obj2) {
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ResumeUploader resumeUploader = (ResumeUploader) this.owner;
        Fragment fragment = (Fragment) this.argument;
        Intrinsics.checkNotNullParameter(resumeUploader, "this$0");
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        // -1 is Activity.RESULT_OK, so a cancelled pick (result code 0) ends here with no
        // callback.
        if (result.getResultCode() == -1) {
            Function1<PreviewDocument.FileDocument, Unit> onPreviewReady = resumeUploader.getOnPreviewReady();
            Intent intent = result.getData();
            Uri data;
            // A result without an Intent, or an Intent without data, does nothing.
            if (intent != null) {
                data = intent.getData();
            } else {
                data = null;
            }
            if (result.getResultCode() == -1 && data != null) {
                try {
                    FragmentActivity activity = fragment.getActivity();
                    // A fragment no longer attached to an activity silently skips the import.
                    if (activity != null) {
                        // The type is read first but checked only after the name and size, so a
                        // missing type still costs those two reads before the IOException.
                        String type = activity.getContentResolver().getType(data);
                        String resumeName = resumeUploader.getResumeName(activity, data);
                        ContentResolver contentResolver = activity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "fragmentActivity.contentResolver");
                        long resumeSizeKb = resumeUploader.getResumeSizeKb(contentResolver, data);
                        String uri = data.toString();
                        // A null here becomes FileNotFoundException, which is an IOException, so
                        // it reaches the same catch as the other read failures.
                        if (uri == null) {
                            throw new FileNotFoundException();
                        }
                        // A null MIME type is turned into an IOException so it takes the same
                        // error path as a failed read.
                        if (type == null) {
                            throw new IOException();
                        }
                        PreviewDocument.DocumentType resumeDocument = resumeUploader.getResumeDocument();
                        // The preview gets the uri string, MIME type, size, display name and the
                        // uploader's document type, in that constructor order.
                        onPreviewReady.invoke(new PreviewDocument.FileDocument(uri, type, resumeSizeKb, resumeName, resumeDocument));
                    }
                } catch (IOException e10) {
                    // Both catches log the exception and show the same message, so the user sees
                    // one technical error whatever failed.
                    Logger.info("Impossible to get resume from ACTION_GET_INTENT: " + e10);
                    Function1<String, Unit> onPasswordResult = resumeUploader.getOnPasswordResult();
                    String string = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                    onPasswordResult.invoke(string);
                } catch (SecurityException e11) {
                    Logger.info("Impossible to get resume from ACTION_GET_INTENT: " + e11);
                    Function1<String, Unit> onPasswordResult = resumeUploader.getOnPasswordResult();
                    String string2 = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.technical_error_message)");
                    onPasswordResult.invoke(string2);
                }
            }
        }
    }
}
