/*
 * Wraps one SharedPreferences file behind a process-wide singleton. init must run first to open
 * the named file in private mode, because every getter and setter reads the static preferences
 * field and would throw NullPointerException before it is set. Getters return fixed defaults when
 * a key is absent (empty string, 0, false), except getLong, which takes the caller's default. Each
 * setter, remove and clear opens its own editor and calls commit, so the write finishes
 * synchronously before the call returns.
 */
package kr.fenletec.mottolib.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences 데이터 관리용 유틸
 */
public class SharedPreferenceUtils {
    /**
     * Static, so the single instance and any later init calls all share these two fields.
     */
    private static Context __context;
    private static SharedPreferences __preferences;
    private static final SharedPreferenceUtils __instance = new SharedPreferenceUtils();

    public static SharedPreferenceUtils getInstance() { return __instance; }

    public void init(final Context c, final String name) {
        __context = c;
        __preferences = __context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Replaces only the stored context; the preferences that init opened stay bound to the earlier
     * file.
     */
    public void setContext(final Context c) {
        __context = c;
    }

    public String getString(final String key) {
        return __preferences.getString(key, "");
    }

    public int getInt(final String key) {
        return __preferences.getInt(key, 0);
    }

    public long getLong(final String key, long def) { return __preferences.getLong(key, def); }

    public boolean getBoolean(final String key) {
        return __preferences.getBoolean(key, false);
    }

    public void setString(final String key, final String value) {
        Editor editor = __preferences.edit();

        editor.putString(key, value);
        editor.commit();
    }

    public void setInt(final String key, final int value) {
        Editor editor = __preferences.edit();

        editor.putInt(key, value);
        editor.commit();
    }

    public void setLong(final String key, final long value) {
        Editor editor = __preferences.edit();

        editor.putLong(key, value);
        editor.commit();
    }

    public void setBoolean(final String key, final boolean value) {
        Editor editor = __preferences.edit();

        editor.putBoolean(key, value);
        editor.commit();
    }

    public void remove(final String key) {
        Editor editor = __preferences.edit();

        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        Editor editor = __preferences.edit();

        editor.clear();
        editor.commit();
    }

    public boolean contain(final String key) {
        return __preferences.contains(key);
    }
}
