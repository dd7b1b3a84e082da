/*
 * Handles a click on the settings screen's delete-account control when built with kind 7; any
 * other kind does nothing. It records the request through both analytics objects held by the
 * SettingsFragment's view model, then opens a confirmation dialog. The dialog's positive button
 * hands the fragment to DeleteAccountConfirmListener, and the negative button only dismisses. The
 * target must be a SettingsFragment attached to a context, because requireContext is called for
 * the builder and for each string.
 */
package com.zenterel.profile.parameters;

import android.content.Context;
import android.view.View;

import app.analytics.TrackEvent;
import app.analytics3.AppEvent2;
import app.analytics4.AnalyticsTracker;
import app.uicommon.utils.DismissDialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenterel.zenterel.R;

import settings.DeleteAccountConfirmListener;
import settings.SettingsViewModel;

/**
 * The settings screen's branch of textinput.endicon.ActionClickListener, moved beside it: kind 7, delete the account.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Cast to SettingsFragment only inside the kind 7 branch, so a target of another type there
     * throws ClassCastException on the click.
     */
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 7: {
                final SettingsFragment fragment = (SettingsFragment) this.target;
                final SettingsViewModel vm = fragment.getViewModel();
                // One click feeds two separate trackers, so removing either call loses the event
                // from that pipeline alone.
                vm.analytics.track(AppEvent2.DeleteAccountEvent.INSTANCE);
                AnalyticsTracker tracker = vm.tracking;
                tracker.trackEvent(new TrackEvent("delete_account", "settings", "mobile", null));
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                Context context = fragment.requireContext();
                builder.setTitle(context.getString(R.string.delete_account_confirmation_pop_up_title));
                Context context2 = fragment.requireContext();
                builder.setMessage(context2.getString(R.string.delete_account_confirmation_pop_up_body));
                Context context3 = fragment.requireContext();
                builder.setPositiveButton(context3.getString(R.string.delete_account_confirmation_pop_up_delete_button_title), new DeleteAccountConfirmListener(fragment));
                Context context1 = fragment.requireContext();
                builder.setNegativeButton(context1.getString(R.string.button_cancel_title), new DismissDialogClickListener());
                // Nothing is deleted here; deletion depends on the user tapping the positive
                // button.
                builder.show();
                return;
            }
        }
    }
}
