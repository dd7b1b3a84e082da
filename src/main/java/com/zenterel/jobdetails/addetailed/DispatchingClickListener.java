/*
 * Sends the expired job page back one screen on a click: kind 4 casts the target to
 * ExpiredJobFragment and pops its navigation back stack, and any other kind ignores the click.
 */
package com.zenterel.jobdetails.addetailed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * The expired job page's branch of app.events.list.DispatchingClickListener (kind 4), moved beside it: its button
 * goes back.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ExpiredJobFragment host4 = (ExpiredJobFragment) target;
                int defaultFlag = ExpiredJobFragment.defaultFlag;
                // A null target passes the cast but throws here, before any navigation.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host4, "this$0");
                // When the back stack has nothing to pop, popBackStack returns false and this
                // result is not checked.
                NavHostFragment.findNavController(host4).popBackStack();
                return;
        }
    }
}
