/*
 * Form checks that each show one short toast on failure. anyEmpty stops at the first empty value
 * and shows a single message. isValid needs both a minimum length and a pattern that matches the
 * whole value.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.jalretix.bok.ui.R;

/** Checks the login forms; a failed check tells the user why. */
public class Validator {

    /** MB password, MM PIN, MM mobile number. */
    public static final String[] PATTERNS = {"\\S+", "[0-9]+", "[0-9]{12}"};
    /** Lengths of the PIN and of the mobile number. */
    public static final int[] LENGTHS = {4, 12};

    public static boolean anyEmpty(String[] values, Context context) {
        for (String value : values) {
            // null counts as empty, and only the first empty value is reported.
            if (value == null || value.isEmpty()) {
                Toast.makeText(context, R.string.emptyFieldErr, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /** True when {@code value} matches {@code pattern} and has at least {@code minLength} characters. */
    public static boolean isValid(String value, String pattern, int minLength, Context context) {
        // With PATTERNS[1] and minLength 4, "123" fails the length and "1234" passes. With
        // PATTERNS[2], "123456789012" passes.
        if (value.length() >= minLength && value.matches(pattern)) {
            return true;
        }
        Toast.makeText(context, R.string.invalidFieldErr, Toast.LENGTH_SHORT).show();
        return false;
    }
}
