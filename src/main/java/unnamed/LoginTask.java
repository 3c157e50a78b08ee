/*
 * Sends one login request off the main thread with AsyncTask. onPreExecute builds the URL and
 * shows a progress dialog that cannot be dismissed. doInBackground posts the form body and reads
 * the whole answer, turning any failure into "". onPostExecute may raise LoginState.forceUpdate
 * and then always calls the callback. context and callback must be set before execute, because
 * onPreExecute and onPostExecute dereference them.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalretix.bok.ui.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a request body to the server and hands the answer's text, or "" when there was none, to the callback. */
public class LoginTask extends AsyncTask<String, Void, String> {

    /** Empty answers after which the login gives up. */
    public static final int MAX_RETRIES = 3;

    public Context context;
    public ResponseCallback callback;
    public ProgressDialog dialog;
    private String url;

    @Override
    protected void onPreExecute() {
        // Built on the main thread before the request starts: the server_url resource followed by
        // AppHelper.apiPath.
        url = context.getString(R.string.server_url) + AppHelper.apiPath;
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        // Not cancelable, so the user cannot dismiss the spinner while the request is still
        // running.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... bodies) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // If ConfigManager.init never ran, engine is null here, and the resulting exception is
            // caught below and becomes "".
            int timeout = ConfigManager.getInstance().engine.settings.getTimeout();
            // The default of -1 skips both calls, so the connection keeps its own defaults. 0 is
            // passed through and means no timeout.
            if (timeout >= 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, otherwise no body can be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // Only the first body is sent, so any extra arguments to execute are ignored.
                out.write(bodies[0].getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // For an HTTP error status getInputStream throws IOException, so an error answer also
            // reaches the callback as "".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String output) {
        // This only reads retryCount. With MAX_RETRIES 3, an empty answer at retryCount 3 sets
        // forceUpdate, while at retryCount 2 it does not.
        if (output.isEmpty() && LoginState.retryCount >= MAX_RETRIES) {
            LoginState.forceUpdate = true;
        }
        // The callback runs on the main thread, even when forceUpdate was just set.
        callback.onResponse(output);
    }
}
