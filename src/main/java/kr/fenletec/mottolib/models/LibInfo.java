/*
 * Plain holder for a version name and three string fields; only versionName starts as null, the
 * others as empty strings, and toString prints all four.
 */
package kr.fenletec.mottolib.models;

import androidx.annotation.NonNull;

public class LibInfo {
    public String versionName;

    public String pubKey = "";
    public String uid = "";
    public String adId = "";

    @NonNull
    @Override
    public String toString() {
        return "LibInfo{" +
                "versionName='" + versionName + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", uid='" + uid + '\'' +
                ", adId='" + adId + '\'' +
                '}';
    }
}
