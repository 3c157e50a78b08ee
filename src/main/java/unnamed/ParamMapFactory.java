package unnamed;

import android.content.Context;

public class ParamMapFactory {

    /** A new request named by its template, carrying this device's android id. */
    public ParamMap create(String template, Context context) {
        ParamMap params = new ParamMap();
        params.put(Constants.KEY_TEMPLATE, template);
        params.put(Constants.KEY_ANDROID_ID, context.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(Prefs.KEY_ANDROID_ID, ""));
        return params;
    }
}
