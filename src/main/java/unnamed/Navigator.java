/*
 * Opens screens by implicit intents, so a target screen is found through its action name and not
 * its class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Opens the app's other screens: each by an intent whose action names it, its arguments as extras. */
public class Navigator {

    public static final String ACTION_PREFIX = "com.jalretix.bok.action.";
    public static final String EXTRA_PREFIX = "arg";

    private static void open(Context context, String screen, String... args) {
        // For example, openHelp gives the action ACTION_PREFIX + "HELP", and an activity must
        // declare that action or startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(ACTION_PREFIX + screen);
        for (int i = 0; i < args.length; i++) {
            // Each argument is stored by its position: openMbHome's four values become "arg0" to
            // "arg3", and the receiving screen must read them in the same order.
            intent.putExtra(EXTRA_PREFIX + i, args[i]);
        }
        context.startActivity(intent);
    }

    public static void openMbHome(String first, String second, String third, String fourth, Context context) {
        open(context, "MB_HOME", first, second, third, fourth);
    }

    public static void openDefaultHome(Context context) {
        open(context, "HOME");
    }

    public static void openMmHome(Context context) {
        open(context, "MM_HOME");
    }

    public static void openMmConfirm(Context context) {
        open(context, "MM_CONFIRM");
    }

    public static void openForgotPassword(Context context) {
        open(context, "FORGOT_PASSWORD");
    }

    public static void openRegistrationPage(Context context, String type) {
        open(context, "REGISTRATION", type);
    }

    public static void openSwitchRecPage(Context context, String mode) {
        open(context, "SWITCH_REC", mode);
    }

    public static void openHelp(Context context) {
        open(context, "HELP");
    }
}
