package unnamed;

/** The names of the login requests and of their parameters. */
public class Constants {

    public static final String KEY_TEMPLATE = "service";
    public static final String KEY_ANDROID_ID = "androidId";
    public static final String KEY_USER = "customerNo";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DEVICE = "deviceType";
    public static final String KEY_INDEX = "latitude";
    public static final String KEY_SEQUENCE = "longitude";

    public static final String LOGIN_TEMPLATE = "mbLogin";
    /** MM login, step 1: ask for a challenge. */
    public static final String[] LOGIN_TYPES = {"mmChallenge"};
    /** MM login, step 2: answer it. */
    public static final String[] TYPE_TEMPLATES = {"mmLogin"};
    public static final String[] PARAM_KEYS = {"mobile", "hash", "sessionId", "challenge", "hashed", "channel"};
    public static final String[] PARAM_VALUES = {"web", "app"};
}
