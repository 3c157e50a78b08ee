/*
 * Shared static helpers and state for the login screens. initApp applies the saved language to the
 * activity's resources, and computeHash builds the hex SHA-256 proof a PIN login sends. Several
 * static fields hold what the login requests carry, and some of them are set elsewhere:
 * DeviceInfoLoader overwrites location. The dialog helpers all route through showMessage, so every
 * message appears as a plain OK dialog. showSessionDialog and logout take the user either back
 * into a login attempt or out to a new login task.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jalretix.bok.ui.LoginActivity;
import com.jalretix.bok.ui.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class AppHelper {

    /** Latitude and longitude, joined by {@link Prefs#SEPARATOR}, for no known location. */
    public static final String unknownLocation = "0" + Prefs.SEPARATOR + "0";
    /** The device's location as the login requests carry it. */
    public static String location = unknownLocation;
    public static String screenTag;
    /** The path of the server's login service, after the server address setting. */
    public static String apiPath = "";

    /** Applies the saved language (English unless Arabic was chosen) before the layout is set. */
    public static void initApp(Activity activity) {
        // With no language saved, "en" is used, so a first start is English.
        String language = activity.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_LANGUAGE, "en");
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        // Writes the locale into this activity's Resources, so resource strings read after this
        // call come out in the chosen language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline just like a network that exists but is not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Back to a fresh login screen. */
    public static void logout(Activity activity) {
        // The flag is cleared before the login screen starts, so it reads as logged out from then
        // on.
        Prefs.markLoggedOut(activity);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
        // screens from the ended session; finish also ends the calling activity.
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** The hex SHA-256 of the session id, the PIN and the server's challenge. */
    public static String computeHash(String sessionId, String pin, String challenge) {
        try {
            // The three parts are joined with no separator in this order, so the server must
            // concatenate them the same way. SHA-256 always gives 32 bytes, which become 64 hex
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((sessionId + pin + challenge).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints negative bytes as unsigned, so 0x0a gives
                // "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen; it is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(String message, Context context) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlert(String message, Context context) {
        showMessage(message, context);
    }

    public static void showErrorDialog(Context context) {
        showMessage(context.getString(R.string.errMsg), context);
    }

    public static void showNoNetwork(Context context) {
        showMessage(context.getString(R.string.noNetwork), context);
    }

    /** The login is open on another device: continuing logs in here all the same. */
    public static void showSessionDialog(final LoginActivity activity, String message, String encryptedCif) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.continueBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continuing sets a boolean preference whose key comes from
                        // StringCrypt.decrypt, then resends the activity's saved requestBody
                        // unchanged. Cancel closes the dialog and sends nothing.
                        Prefs.putBoolean(StringCrypt.decrypt(-250270977764819L), true, activity);
                        activity.startLoginTask(activity.requestBody);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
