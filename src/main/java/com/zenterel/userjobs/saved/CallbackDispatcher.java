package com.zenterel.userjobs.saved;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenterel.zenterel.R;

/**
 * The "My jobs" tabs' branch of app.events.list.CallbackDispatcher (type 5, the tab layout mediator's configuration,
 * whose body the first commit lacks), beside its screen: the saved tab first, then the applied one.
 */
public final class CallbackDispatcher implements TabLayoutMediator.TabConfigurationStrategy {
    public final int type;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (this.type) {
            default:
                tab.setText(position == 0 ? R.string.saved_applied_tabs_saved_title : R.string.saved_applied_tabs_applied_title);
        }
    }
}
