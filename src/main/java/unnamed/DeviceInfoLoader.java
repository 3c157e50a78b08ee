/*
 * Fills the shared location string from whichever enabled provider already has a fix. It makes no
 * new location request.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Reads the device's last known location into {@link AppHelper#location}. */
public class DeviceInfoLoader {

    public static void start(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The first one with a non-null last fix
        // wins, and if none has one the location keeps its previous value, which starts as
        // unknownLocation.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                // Latitude 15.5 and longitude 32.5 give "15.5;32.5".
                AppHelper.location = location.getLatitude() + Prefs.SEPARATOR + location.getLongitude();
                return;
            }
        }
    }
}
