/*
 * Plain holder for the app's name, package name, version name and version code, as filled by
 * AppInfoUtil.getAppInfo; toString prints all four.
 */
package kr.fenletec.mottolib.models;

import androidx.annotation.NonNull;

public class AppInfo {
    public String appName;
    public String packageName = "";
    public String version;
    public int versionCode;

    @NonNull
    @Override
    public String toString() {
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
