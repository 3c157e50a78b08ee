/*
 * Rate-limits named actions from a single synchronized map of grant times, shared by the whole
 * process.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Lets an action through once per interval, so that a double tap does not run it twice. */
public class ClickGuard {

    /**
     * Entries are never removed, so each key keeps its most recent grant time.
     */
    private static final Map<String, Long> granted = new HashMap<String, Long>();

    /** False while {@code key} was granted less than {@code ms} ago; else grants it now. */
    public static synchronized boolean tryAcquire(String key, long ms) {
        long now = SystemClock.elapsedRealtime();
        Long last = granted.get(key);
        // With ms 1000 and a grant at 5000: a tap at 5600 gives false, and a tap at 6000 is
        // granted again.
        if (last != null && now - last < ms) {
            return false;
        }
        granted.put(key, now);
        return true;
    }
}
