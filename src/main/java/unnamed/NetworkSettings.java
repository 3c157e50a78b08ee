/*
 * Holds one connection timeout, -1 until set. LoginTask applies it only when it is not negative.
 */
package unnamed;

public class NetworkSettings {

    private int timeout = -1;

    /** Connect and read timeout in milliseconds; -1 keeps the connection's default. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
