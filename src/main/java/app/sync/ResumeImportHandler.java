/*
 * Groups four unrelated callbacks over one owner and one argument. They check that a delivery
 * context has at least one stored event, forward an intent to a handler, turn a picked document
 * into a preview, and load pending events for a context. Each method casts the two fields to its
 * own types, so an instance fits only the callback its constructor values were chosen for.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import async.CompletionListener;
import async.PendingTask;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import cursors.CursorChecks;
import kotlin.jvm.functions.Function1;
import logging.Logger;
import messaging.IntentHandler;
import persistence.SqlEventRepository;
import app.resume.ResumeUploader;
import runtime.DeliveryContext;
import synchronization.SyncGuard;
import transport.PayloadEncoding;

import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ResumeImportHandler implements SyncGuard.Section, SqlEventRepository.Operation, CompletionListener,
        ActivityResultCallback {

    public final Object owner;
    public final Object argument;

    public ResumeImportHandler(Object obj, Object obj2) {
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        SqlEventRepository repository = (SqlEventRepository) this.owner;
        DeliveryContext deliveryContext = (DeliveryContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        PayloadEncoding encoding = SqlEventRepository.ENCODING;
        Long contextId = repository.findContextId(database, deliveryContext);
        // A context with no stored id answers false without querying; otherwise the LIMIT 1 query
        // stops at the first matching row, and HAS_ROW turns the cursor into true or false.
        return contextId == null ? Boolean.FALSE
                : (Boolean) SqlEventRepository.withCursor(repository.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}),
                CursorChecks.HAS_ROW);
    }

    @Override
    public final void dispatchIntent(PendingTask task) {
        IntentHandler handler = (IntentHandler) this.owner;
        Intent intent = (Intent) this.argument;
        int flags = IntentHandler.FLAGS;
        // The completed task is ignored; only the intent is passed to the handler's complete.
        handler.complete(intent);
    }

    @Override
    public final void onActivityResult(Object obj) {
        ResumeUploader resumeUploader = (ResumeUploader) this.owner;
        Fragment fragment = (Fragment) this.argument;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        Intrinsics.checkNotNullParameter(resumeUploader, "this$0");
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        // Nothing happens unless result.a_8 equals -1 and the returned intent carries a data Uri;
        // a null intent leaves data null, and the method returns silently.
        if (result.a_8 == -1) {
            Function1<PreviewDocument.FileDocument, Unit> onPreviewReady = resumeUploader.onPreviewReady;
            Intent intent = result.b;
            Uri data;
            if (intent != null) {
                data = intent.getData();
            } else {
                data = null;
            }
            if (result.a_8 == -1 && data != null) {
                try {
                    // A fragment no longer attached to an activity also ends the method without a
                    // preview or an error message.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String type = activity.getContentResolver().getType(data);
                        String resumeName = resumeUploader.getResumeName(activity, data);
                        ContentResolver contentResolver = activity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "fragmentActivity.contentResolver");
                        // The MIME type, display name and size in kilobytes are all read from the
                        // content resolver for the picked Uri before the null checks below.
                        long resumeSizeKb = resumeUploader.getResumeSizeKb(contentResolver, data);
                        String uri = data.toString();
                        // FileNotFoundException is a subclass of IOException, so both this case
                        // and the null-type case end in the first catch block.
                        if (uri == null) {
                            throw new FileNotFoundException();
                        }
                        if (type == null) {
                            throw new IOException();
                        }
                        PreviewDocument.DocumentKind resumeDocument = resumeUploader.resumeDocument;
                        onPreviewReady.invoke(new PreviewDocument.FileDocument(uri, type, resumeSizeKb, resumeName, resumeDocument));
                    }
                } catch (IOException e10) {
                    Logger.info("Impossible to get resume from ACTION_GET_INTENT: " + e10);
                    Function1<String, Unit> onPasswordResult = resumeUploader.onPasswordResult;
                    String string = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                    onPasswordResult.invoke(string);
                } catch (SecurityException e11) {
                    Logger.info("Impossible to get resume from ACTION_GET_INTENT: " + e11);
                    Function1<String, Unit> onPasswordResult = resumeUploader.onPasswordResult;
                    String string2 = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.technical_error_message)");
                    onPasswordResult.invoke(string2);
                }
            }
        }
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) this.owner;
        DeliveryContext deliveryContext = (DeliveryContext) this.argument;
        // Returns whatever the uploader's event store holds as pending for this context.
        return uploader.eventStore.loadPending(deliveryContext);
    }
}
