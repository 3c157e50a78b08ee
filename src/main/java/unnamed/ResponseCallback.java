/*
 * Receives LoginTask's result on the main thread once the request has finished.
 */
package unnamed;

public interface ResponseCallback {

    /** The server's answer, or "" when there was none. */
    void onResponse(String output);
}
