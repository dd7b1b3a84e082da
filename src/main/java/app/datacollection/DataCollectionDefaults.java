/*
 * Decides once, at construction, whether data collection starts enabled for one named app
 * instance, since each appName gets its own preferences file. A value stored in that file comes
 * first; otherwise a manifest metadata entry with the same key is used; if neither exists, or the
 * package lookup fails, the result is true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ya.c_2;

public final class DataCollectionDefaults {

    public boolean dataCollectionEnabled;

    public final c_2 provider;

    public DataCollectionDefaults(Context appContext, String appName, c_2 provider) {
        Object ignored = c0.a_2.a_8;
        appContext = c0.a_2.e_2.a(appContext);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + appName, 0);
        this.provider = provider;
        // contains is checked first because getBoolean alone cannot tell a stored true from its
        // fallback of true.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            this.dataCollectionEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            boolean enabled = true;
            try {
                PackageManager pm = appContext.getPackageManager();
                if (pm != null) {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(appContext.getPackageName(), 128);
                    // Both applicationInfo and its metaData can be null, so each is checked before
                    // containsKey.
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            this.dataCollectionEnabled = enabled;
        }
    }
}
