/*
 * Reacts to the URI published on log-out for the settings screen. It first clears the fragment's
 * view models and notifies the log-out. A non-null URI is handed to LogOutActivity as an extra,
 * through the fragment's result launcher. A null URI instead sends the shared navigator to the
 * landing deep link. Only kind 13 is handled.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import app.util.AppHelpers;

import com.zenterel.core.LogOutActivity;
import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.zenterel.R;

import kotlin.jvm.internal.Intrinsics;

import screens.ScreenNavigator;

/**
 * The settings screen's branch of DispatchingObserver2 (kind 13), moved to the name the screen calls: the URI that
 * the log-out publishes.
 */
public final class FragmentStateObserver implements Observer {
    /**
     * Cast to SettingsFragment in kind 13.
     */
    public final Object target;
    /**
     * Only 13 selects a branch; any other value does nothing.
     */
    public final int kind;

    public FragmentStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 13: {
                SettingsFragment fragment7 = (SettingsFragment) target;
                Uri uri = (Uri) value;

                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                // The store is cleared and the log-out is notified in every case, before the URI
                // is looked at.
                fragment7.getViewModelStore().clear();
                AppHelpers.notifyLogOut(fragment7);
                // A URI means the log-out needs its disconnection page, so that activity opens
                // instead of landing navigation.
                if (uri != null) {
                    Context requireContext2 = fragment7.requireContext();
                    Intent intent2 = new Intent(requireContext2, LogOutActivity.class);
                    // The URI goes over as a string under this key, and the launched activity must
                    // read the same key.
                    intent2.putExtra("DISCONNECTION_URL_KEY", uri.toString());
                    ActivityResultLauncher<Intent> activityResultLauncher2 = fragment7.activityResultLauncher;
                    // If the launcher isn't set, the method returns without launching or
                    // navigating.
                    if (activityResultLauncher2 != null) {
                        activityResultLauncher2.launch(intent2);
                        return;
                    }
                    return;
                }
                // The null-URI path goes straight to the landing screen through the shared
                // navigator.
                ScreenNavigator holder = AppHelpers.getSharedViewModel(fragment7);
                Uri parse = Uri.parse(fragment7.getResources().getString(R.string.deeplink_to_landing));
                Intrinsics.checkNotNullExpressionValue(parse, "parse(resources.getStrin\u2026ing.deeplink_to_landing))");
                holder.navigateToUri(parse);
                return;
            }
        }
    }
}
