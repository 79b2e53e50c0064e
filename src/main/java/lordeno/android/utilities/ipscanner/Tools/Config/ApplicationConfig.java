/*
 * Static wrapper around a private SharedPreferences file that holds the scanner's thread count.
 * InitializeConfig must run first with a Context; it builds the preferences and editor once, and
 * later calls change nothing. Before that, the setter does nothing and the getter returns 12,
 * because the exceptions from the unset fields are caught.
 */
package lordeno.android.utilities.ipscanner.Tools.Config;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationConfig {
    public static String AppConfigName = "lordeno.android.utilities.ipscanner";
    private static SharedPreferences fAppSharedPreferences;
    private static SharedPreferences.Editor fEditSettings;

    private static String IP_SCANNER_THREADS = "IP_SCANNER_THREADS";

    public static void InitializeConfig (Context pContext) {
        if (fAppSharedPreferences == null) {
            fAppSharedPreferences = pContext.getSharedPreferences(ApplicationConfig.AppConfigName, Context.MODE_PRIVATE);
            fEditSettings = fAppSharedPreferences.edit();
        }
    }

    public static void setIPScannerThreads (int pThreads) {
        try {
            fEditSettings.putInt(IP_SCANNER_THREADS, pThreads);
            // commit writes at once and its boolean result is ignored.
            fEditSettings.commit();
        } catch (Exception e) {}
    }

    public static int getIPScannerThreads () {
        // The same default of 12 is used when no value was ever stored.
        int SavedThreads = 12;

        try {
            SavedThreads = fAppSharedPreferences.getInt(IP_SCANNER_THREADS, 12);
        } catch (Exception e) {}

        return SavedThreads;
    }
}
