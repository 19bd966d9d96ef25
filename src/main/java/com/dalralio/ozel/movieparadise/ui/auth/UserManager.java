/*
 * One shared instance over the private preferences file "user_session". saveUser writes the
 * session fields, and saveTuTienInfo writes the cached rank figures in a single edit. Getters
 * return "", 0 or false for anything never stored. logout wipes both groups at once. Writes use
 * apply, so values are readable in memory at once while the disk write finishes later.
 */
package com.dalralio.ozel.movieparadise.ui.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the cached Tu Vi figures, in private preferences. An empty session token
 * means a guest.
 */
public class UserManager {

    private static final String PREF_NAME = "user_session";
    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_RANK_NAME = "rank_name";
    private static final String KEY_RANK_LEVEL = "rank_level";
    private static final String KEY_RANK_EMOJI = "rank_emoji";
    private static final String KEY_LINH_THACH = "linh_thach";
    private static final String KEY_LINH_THACH_NEXT = "linh_thach_next";
    private static final String KEY_DOT_PHA = "dot_pha_available";

    private static UserManager instance;
    private final SharedPreferences prefs;

    private UserManager(Context context) {
        // Keeps the application context, so the static singleton does not hold on to the Activity
        // that first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) instance = new UserManager(context);
        return instance;
    }

    /** Lưu user vừa đăng nhập */
    public void saveUser(String token, String name, String email) {
        // putString with null removes the key, so a null token reads back as "" and isLoggedIn
        // returns false.
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .apply();
    }

    /**
     * All six figures go in one editor and one apply, so readers never see half of an update.
     */
    public void saveTuTienInfo(String rankName, int rankLevel, long linhThach, long linhThachNext,
                               boolean dotPhaAvailable, String emoji) {
        prefs.edit()
                .putString(KEY_RANK_NAME, rankName)
                .putInt(KEY_RANK_LEVEL, rankLevel)
                .putLong(KEY_LINH_THACH, linhThach)
                .putLong(KEY_LINH_THACH_NEXT, linhThachNext)
                .putBoolean(KEY_DOT_PHA, dotPhaAvailable)
                .putString(KEY_RANK_EMOJI, emoji)
                .apply();
    }

    /**
     * Derived, not stored: for example, token "abc" gives true, and a missing key or "" gives
     * false.
     */
    public boolean isLoggedIn() {
        return !getSessionToken().isEmpty();
    }

    public String getSessionToken() {
        return getString(KEY_TOKEN);
    }

    public String getName() {
        return getString(KEY_NAME);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public String getRankName() {
        return getString(KEY_RANK_NAME);
    }

    public String getRankEmoji() {
        return getString(KEY_RANK_EMOJI);
    }

    public long getLinhThach() {
        // 0 when nothing has been cached yet, for example for a guest or right after logout.
        return prefs.getLong(KEY_LINH_THACH, 0);
    }

    public long getLinhThachNext() {
        return prefs.getLong(KEY_LINH_THACH_NEXT, 0);
    }

    public boolean isDotPhaAvailable() {
        return prefs.getBoolean(KEY_DOT_PHA, false);
    }

    /** Đăng xuất: xóa user và Tu Vi đã lưu */
    public void logout() {
        // clear removes every key in the file, session and Tu Vi alike.
        prefs.edit().clear().apply();
    }

    // A stored null (e.g. a rank without emoji) reads as "" too.
    private String getString(String key) {
        String value = prefs.getString(key, "");
        return value != null ? value : "";
    }
}
