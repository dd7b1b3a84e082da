/*
 * Opens the user's email app for a contact-us click when built with kind 15, by sending a SENDTO
 * intent with a mailto URI from a SettingsFragment target. If no activity handles the intent, the
 * ActivityNotFoundException is caught and logged. A dialog then shows the contact-us title and a
 * localized message with the same address filled in under the key "email". Other kinds do nothing.
 */
package com.zenterel.profile.parameters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.LocalizedStringsKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenterel.zenterel.R;

import java.util.Collections;
import java.util.Map;

import logging.Logger;

import text.format.MessageNode;

/**
 * The settings screen's branch of app.events.list.DispatchingClickListener, moved beside it: kind 15, contact us.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 15:
                Fragment host15 = (SettingsFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host15, "this$0");
                // SENDTO with a mailto URI offers only apps that handle mailto links, rather than
                // any app that accepts shared text.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@contact.example"));
                try {
                    host15.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    // With no email app, the error is logged and a dialog shows the address
                    // instead.
                    Logger.error(e1);
                    Context context = host15.requireContext();
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    String string = host15.getResources().getString(R.string.settings_contact_us_title);
                    builder.setTitle(string);
                    FragmentActivity activity = host15.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    // This address must stay equal to the one in the mailto URI above, so that the
                    // dialog names the mailbox the intent would have used.
                    Map map = Collections.singletonMap("email", "support@contact.example");
                    // The message resource is resolved against the activity with the key "email"
                    // mapped to the address, and requireActivity throws if the fragment is
                    // detached.
                    String message = LocalizedStringsKt.resolveLocalizedStringOf(activity, new MessageNode.StringNode(R.string.settings_email_not_configured_error_message, map, null));
                    builder.setMessage(message);
                    builder.show();
                }
                return;
        }
    }
}
