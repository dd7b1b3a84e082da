package app.deeplink2;

import android.content.SharedPreferences;

import nj.l_2;

public final class SavedJobsCountListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final l_2 onChange;

    public SavedJobsCountListener(l_2 onChange) {
        this.onChange = onChange;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        l_2 function1 = this.onChange;
        da.d.s(function1, "$onChange");
        // Null keys, which arrive when preferences are cleared, are skipped. The hash check only
        // filters; equals decides.
        if (key != null && key.hashCode() == 1261804621 && key.equals("NUMBER_OF_SAVE_JOBS_UNSEEN")) {
            function1.invoke(SharedPrefsStore.INSTANCE.getUnseenSaveJobsCount() > 0);
        }
    }
}
