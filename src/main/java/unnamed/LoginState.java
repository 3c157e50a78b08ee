/*
 * Process-wide flags for the login in progress. LoginTask reads retryCount and sets forceUpdate,
 * and reset returns everything to idle.
 */
package unnamed;

/** The state of the login in progress, shared by the login screen and its task. */
public class LoginState {

    public static boolean busy;
    public static boolean forceUpdate;
    public static boolean retryPending;
    public static int retryCount;

    public static void reset() {
        busy = false;
        forceUpdate = false;
        retryPending = false;
        retryCount = 0;
    }
}
