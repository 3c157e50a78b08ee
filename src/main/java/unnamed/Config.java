/*
 * Holds the network settings and a string cache. Builder.build always returns a new Config with
 * default settings.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Config {

    public final NetworkSettings settings = new NetworkSettings();
    public final Map<String, String> cache = new HashMap<String, String>();

    public static class Builder {

        public Builder(Context context) {
        }

        public Config build() {
            return new Config();
        }
    }
}
