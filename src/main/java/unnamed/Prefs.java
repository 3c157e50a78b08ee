/*
 * All preferences live in the one private file PREFS_NAME, and the helpers here write to it. Other
 * classes read the same file directly with these keys, so a renamed key or file name leaves
 * earlier values unreadable.
 */
package unnamed;

import android.content.Context;

/** The app's preferences: one file, the keys the screens share, and the separators of joined values. */
public class Prefs {

    public static final String PREFS_NAME = "bok_prefs";
    /**
     * Joins latitude and longitude in AppHelper.location, and Utils.getParam can split the string
     * again at it.
     */
    public static final String SEPARATOR = ";";
    public static final String SEPARATOR_ALT = "-";

    public static final String KEY_LOGGED_IN = "loggedIn";
    public static final String KEY_FIRST_LOGIN = "firstLogin";
    public static final String KEY_LOGIN_ID = "loginId";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_SESSION = "session";
    public static final String KEY_SCREEN = "screen";
    public static final String KEY_ANDROID_ID = "androidId";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_RESPONSE = "loginResponse";
    public static final String KEY_DEVICE_INFO = "deviceInfo";
    public static final String KEY_PHONE_COUNT = "phoneCount";
    public static final String KEY_ACCOUNT_TYPE = "accountType";
    public static final String KEY_ACCOUNT_TYPE_SECOND = "accountTypeSecond";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_SDK = "sdk";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PHONE_ALT = "phoneAlt";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MM_DATA = "mmData";
    public static final String KEY_MM_LOGIN = "mmLogin";
    public static final String KEY_MAP_ID = "id";
    public static final String KEY_MAP_A = "a";
    public static final String KEY_MAP_B = "b";
    public static final String KEY_MAP_C = "c";
    public static final String KEY_MAP_D = "d";

    public static void putString(String key, String value, Context context) {
        // apply writes to disk asynchronously, but the new value is visible at once to later reads
        // of the same preferences.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** A fresh login starts: nobody is logged in until it succeeds. */
    public static void markLoggedOut(Context context) {
        // Only the logged-in flag changes, and every other saved value stays as it was.
        putBoolean(KEY_LOGGED_IN, false, context);
    }
}
