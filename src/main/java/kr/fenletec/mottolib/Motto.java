package kr.fenletec.mottolib;

import android.content.Context;

import kr.fenletec.mottolib.models.LibInfo;

/**
 * The host app's set-up of the library: call init with the publisher key before opening a screen,
 * then hand on the user's uid, the advertising id and the home screen's colours.
 */
public class Motto {
    private static final LibInfo libInfo = new LibInfo();
    private static int mainColor = 0;
    private static int backgroundColor = 0;
    private static boolean darkMode = false;

    public static void init(Context context, String pubKey) {
        libInfo.pubKey = pubKey == null ? "" : pubKey;
    }

    public static String getPubKey() {
        return libInfo.pubKey;
    }

    public static String getUid() {
        return libInfo.uid;
    }

    public static void setUid(String uid) {
        libInfo.uid = uid == null ? "" : uid;
    }

    public static String getAdId() {
        return libInfo.adId;
    }

    public static void setAdId(String adId) {
        libInfo.adId = adId == null ? "" : adId;
    }

    /** 0 keeps the library's own colour. */
    public static int getMainColor() {
        return mainColor;
    }

    public static void setMainColor(int color) {
        mainColor = color;
    }

    /** 0 keeps the background that the dark mode gives. */
    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static void setDarkMode(boolean dark) {
        darkMode = dark;
    }
}
