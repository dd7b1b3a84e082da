package com.zenterel.experience.form;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dispatch.SubmitDialogClickListener;
import app.uicommon.utils.DismissDialogClickListener;

import com.zenterel.zenterel.R;

/**
 * The experience form's case of app.observers.RouterClickListener, copied beside the form. Case 1: the delete
 * button asks for a confirmation; nothing is acted on until the positive button is pressed, whose listener
 * receives the fragment, while the negative button only dismisses.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RouterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ExperienceFormFragment fragment = (ExperienceFormFragment) target;
                // requireContext throws IllegalStateException if the fragment is not attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(fragment.getString(R.string.experience_edit_delete_dialog_title));
                builder.setMessage(fragment.getString(R.string.experience_edit_delete_dialog_body));
                builder.setPositiveButton(fragment.getString(R.string.experience_edit_dialog_confirm_button), new SubmitDialogClickListener(fragment));
                builder.setNegativeButton(fragment.getString(R.string.button_cancel_title), new DismissDialogClickListener());
                builder.show();
                break;
            }
        }
    }
}
