/*
 * Reads the running app's own name, package name, version name and version code, each getter
 * asking on its own. getAppInfo calls all four and packs the results into an AppInfo. A failed
 * lookup is printed, and the getter returns its starting value instead of throwing.
 */
package kr.fenletec.mottolib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kr.fenletec.mottolib.models.AppInfo;

public class AppInfoUtil {

    public static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();

        appInfo.appName = getAppName(context);
        appInfo.packageName =  getPackageName(context);
        appInfo.version =  getVersion(context);
        appInfo.versionCode =  getVersionCode(context);

        return appInfo;
    }

    public static String getAppName(Context context) {
        String appName = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // loadLabel returns a CharSequence; appending an empty string turns it into a String.
            // On NameNotFoundException the name stays empty.
            appName = packageInfo.applicationInfo.loadLabel(packageManager) + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getPackageName(Context context) {
        String packageName = "";

        try {
            // Any exception here leaves the result as an empty string.
            packageName = context.getPackageName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return packageName;
    }

    public static String getVersion(Context context) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1, not 0, when the package lookup fails.
        int versionCode = 1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

}
