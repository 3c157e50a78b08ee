// The start: Android's host here is Robolectric, so this runs the login screen under it (through JUnitCore),
// with the bank server's stand-in listening, and prints each view the screen shows with its id and text.
package stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretix.bok.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() throws Exception {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            BankServer server = new BankServer(activity);
            try {
                print(activity.getWindow().getDecorView());
            } finally {
                server.stop();
            }
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
                String text = "";
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    text = textView.getText().length() != 0 ? textView.getText().toString() : "(hint) " + textView.getHint();
                }
                System.out.println(view.getResources().getResourceEntryName(view.getId()) + " [" + view.getClass().getSimpleName() + "] " + text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
