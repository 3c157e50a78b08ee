/*
 * Process-wide holder of one Config. init must run before any LoginTask reads engine, and
 * ensureInit throws if it has not.
 */
package unnamed;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    public Config engine;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        engine = config;
    }

    public void ensureInit() {
        if (engine == null) {
            throw new IllegalStateException("ConfigManager.init was not called");
        }
    }
}
