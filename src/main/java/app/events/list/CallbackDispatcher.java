/*
 * Satisfies four single-method callback interfaces with one object, so a host screen can hand the
 * same class to each of those APIs. The target field holds that host and is cast differently per
 * method. Method a expects a MainActivity, b a ProfileFragment, and c either a
 * DetailedAdItemFragment or an AddLanguageFragment by type. A dispatcher must be built with the
 * host the invoked method expects. Only c consults type.
 */
package app.events.list;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.h0_2;

import app.event.EventCard;
import app.event.EventDetailed;
import app.util.EventItemMapper;
import base.ConsentHolder;
import base.Outcome;
import base.UnitValue;
import callbacks.Condition;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionExtensions;
import failures.Failures;
import logging.Logger;

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.zenterel.MainActivity;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.profile.main.ProfileFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackDispatcher implements h0_2, Condition, androidx.activity.result.b_2, com.google.android.material.tabs.c_2.b_2 {
    // Selects which of the bundled result handlers runs
    public final int type;
    /**
     * The host screen the handlers act on; it must not be null in any handler, since each one
     * checks or dereferences it.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean a() {
        // Reports the MainActivity view model's isLoading flag as the condition result, whatever
        // type holds.
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter((MainActivity) this.target, "this$0");
        return ((MainActivity) this.target).getViewModel().isLoading;
    }

    @Override
    public final void b(Object obj) {
        try {
            ProfileFragment profileFragment = (ProfileFragment) this.target;
            ProfileFragment.Companion companion = ProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(profileFragment, "this$0");
            Uri uri = (Uri) obj;
            Context activity = profileFragment.getActivity();
            ContentResolver contentResolver = activity != null ? activity.getContentResolver() : null;
            // A null Uri, or a fragment no longer attached to an activity, ends the handler
            // without any action.
            if (uri == null || contentResolver == null) {
                return;
            }
            // Uses a null projection, so all columns are returned. checkNotNull throws if the
            // provider gives back no cursor.
            Cursor query = contentResolver.query(uri, null, null, null, null);
            Intrinsics.checkNotNull(query);
            int columnIndex = query.getColumnIndex("_display_name");
            String string;
            // Reads the display name from the first row. The cursor is closed in finally even if
            // moving or reading fails.
            try {
                query.moveToFirst();
                string = query.getString(columnIndex);
            } finally {
                query.close();
            }
            Intrinsics.checkNotNullExpressionValue(string, "name");
            // The stream is opened but never read. The view model receives only the Uri and the
            // name, and the stream is closed on both the success and failure paths.
            InputStream openInputStream = contentResolver.openInputStream(uri);
            if (openInputStream != null) {
                try {
                    profileFragment.getViewModel().onProfilePictureSelected(uri, string);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ConsentHolder.closeFinally(openInputStream, th);
                    }
                }
                ConsentHolder.closeFinally(openInputStream, null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void c(String str, Bundle bundle) {
        switch (this.type) {
            case 1:
                DetailedAdItemFragment.Companion companion2 = DetailedAdItemFragment.Companion;
                Intrinsics.checkNotNullParameter((DetailedAdItemFragment) this.target, "this$0");
                Intrinsics.checkNotNullParameter(str, "key");
                // Confirmation needs both the exact request key and a true flag. A missing flag
                // reads as false through Bundle.getBoolean, so an empty result does not confirm.
                if (Intrinsics.areEqual(str, "request_2ca_confirm") && bundle.getBoolean("2ca_confirm_result")) {
                    ((DetailedAdItemFragment) this.target).getViewModel().onApplyConfirmed();
                }
                return;
            default:
                int requestCode = AddLanguageFragment.REQUEST_CODE;
                String isoCode = bundle.getString("isoCodeResult");
                String language = bundle.getString("languageResult");
                // This branch does not check the request key. Both strings must be present, or the
                // result is ignored.
                if (isoCode != null && language != null) {
                    ((AddLanguageFragment) this.target).getViewModel().onLanguageSelected(isoCode, language);
                }
                return;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
