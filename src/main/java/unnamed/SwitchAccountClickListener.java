/*
 * Toggles the saved language between English and Arabic and then rebuilds the current screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The language icon: saves the other language, English or Arabic, and shows the screen again in it. */
public class SwitchAccountClickListener implements View.OnClickListener {

    private final Activity activity;

    public SwitchAccountClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String language = activity.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_LANGUAGE, "en");
        // Any saved value other than "ar", including the "en" default, becomes "ar", so repeated
        // clicks alternate.
        Prefs.putString(Prefs.KEY_LANGUAGE, "ar".equals(language) ? "en" : "ar", activity);
        // recreate rebuilds the activity, so its views and text are loaded again.
        activity.recreate();
    }
}
