/*
 * Starts every request with the service name and the saved android id, which is "" when none has
 * been saved.
 */
package unnamed;

import android.content.Context;

public class ParamMapFactory {

    /** A new request named by its service, carrying this device's android id. */
    public ParamMap create(String service, Context context) {
        ParamMap params = new ParamMap();
        params.put(Constants.KEY_SERVICE, service);
        params.put(Constants.KEY_ANDROID_ID, context.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(Prefs.KEY_ANDROID_ID, ""));
        return params;
    }
}
