/*
 * Confirmation dialog that keeps an already built request body and, when the user presses
 * continue, passes that body back to the login activity's startLoginTask. It shows a fixed message
 * and does nothing else.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalretix.bok.ui.LoginActivity;
import com.jalretix.bok.ui.R;

/** Asks the user to confirm a request; confirming sends it again, its answer to the activity. */
public class ConfirmDialog {

    private final LoginActivity activity;
    /**
     * This is the form-encoded body exactly as it was built, and it is sent again unchanged.
     */
    private final String body;

    public ConfirmDialog(LoginActivity activity, String service, String body) {
        this.activity = activity;
        this.body = body;
    }

    public void show() {
        new AlertDialog.Builder(activity).setMessage(R.string.confirmMsg)
                .setPositiveButton(R.string.continueBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel has a null listener, so declining only closes the dialog and
                        // sends nothing.
                        activity.startLoginTask(body);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
