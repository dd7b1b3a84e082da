/*
 * Turns changes to shared preferences into a yes/no signal for onChange: whether any saved jobs
 * are still unseen.
 */
package app.deeplink2;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SavedJobsCountListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Function1<Boolean, Unit> onChange;

    public SavedJobsCountListener(Function1<Boolean, Unit> onChange) {
        this.onChange = onChange;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Function1<Boolean, Unit> function1 = this.onChange;
        // The key can be null, so it is tested first. The hash comparison is a cheap filter, and
        // equals confirms the exact key.
        if (key != null && key.hashCode() == 1261804621 && key.equals("NUMBER_OF_SAVE_JOBS_UNSEEN")) {
            // The count comes from SharedPrefsStore, not from the preferences passed in. onChange
            // gets true only for a count above zero, so 0 gives false.
            function1.invoke(SharedPrefsStore.INSTANCE.getUnseenSaveJobsCount() > 0);
        }
    }
}
