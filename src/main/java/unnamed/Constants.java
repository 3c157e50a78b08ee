/*
 * Request and parameter names as the server expects them on the wire.
 */
package unnamed;

/** The names of the login requests and of their parameters. */
public class Constants {

    public static final String KEY_SERVICE = "service";
    public static final String KEY_ANDROID_ID = "androidId";
    public static final String KEY_USER = "customerNo";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DEVICE = "deviceType";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

    public static final String MB_LOGIN_SERVICE = "mbLogin";
    /** MM login, step 1: ask for a challenge. */
    public static final String[] MM_CHALLENGE_SERVICES = {"mmChallenge"};
    /** MM login, step 2: answer it. */
    public static final String[] MM_LOGIN_SERVICES = {"mmLogin"};
    /**
     * The names are chosen by array position, so reordering or inserting an entry changes which
     * name every caller sends.
     */
    public static final String[] PARAM_KEYS = {"mobile", "hash", "sessionId", "challenge", "hashed", "channel"};
    /**
     * The parameter values are also picked by index, so the same rule holds for them.
     */
    public static final String[] PARAM_VALUES = {"web", "app"};
}
