/*
 * Helpers for stored values and screen chores. encrypt and decrypt share cipher(), and each stored
 * value carries its own IV. The same helpers serve LoginResponse's persisted answer and its
 * encrypted options. getParam takes apart joined values such as AppHelper.location. The remaining
 * helpers find the IPv4 address, open footer links and hide the keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalretix.bok.ui.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    private static final byte[] KEY = "k3Y.0f-Th3-pR3fs".getBytes(StandardCharsets.UTF_8);
    /**
     * 12 bytes is the usual GCM nonce size, and the same length is both written in front of the
     * output and read back by decrypt.
     */
    private static final int IV_LENGTH = 12;

    /** AES-GCM with the app's key and the IV that {@code iv} starts with. */
    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is always read from the first 12 bytes of iv. encrypt passes just the IV, while
        // decrypt passes the whole decoded input. The tag is 128 bits.
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv, 0, IV_LENGTH));
        return cipher;
    }

    /** Encrypts a value the app keeps (AES-GCM, a fresh IV each time), as Base64. */
    public static String encrypt(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every call means the same value encrypts differently each time,
            // and one GCM key must never reuse an IV.
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext and its 16-byte tag. A 5-byte value
            // gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives "", which the caller cannot tell apart from encrypting "".
            return "";
        }
    }

    /** The plain value of {@link #encrypt}'s output; "" for anything it did not make. */
    public static String decrypt(String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            // Bad Base64, input shorter than 12 bytes, or a tag that does not match all throw and
            // land in the catch, so tampered or foreign values give "".
            return new String(cipher(Cipher.DECRYPT_MODE, in).doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's own IPv4 address, "" when it has none but loopback. */
    public static String getNetworkInfo() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // A 4-byte address is IPv4. The first non-loopback one in interface order
                    // wins, and IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** The i-th part of {@code joined} split at {@code separator}, "" when there is none. */
    public static String getParam(String joined, String separator, int i) {
        // Pattern.quote makes ";" or "-" match literally. split drops trailing empty parts:
        // getParam("15.5;32.5", ";", 1) gives "32.5", and getParam("a;", ";", 1) gives "".
        String[] parts = joined.split(Pattern.quote(separator));
        return i < parts.length ? parts[i] : "";
    }

    /** Opens the page of a footer link. */
    public static void handleClick(int viewId, Activity activity) {
        int url;
        if (viewId == R.id.bokWebLay) {
            url = R.string.url_web;
        } else if (viewId == R.id.locLay) {
            url = R.string.url_locations;
        } else if (viewId == R.id.survLay) {
            url = R.string.url_survey;
        } else if (viewId == R.id.lindkLay) {
            url = R.string.url_linkedin;
        } else if (viewId == R.id.twittLay) {
            url = R.string.url_twitter;
        } else if (viewId == R.id.fbLay) {
            url = R.string.url_facebook;
        } else if (viewId == R.id.youtubeLay) {
            url = R.string.url_youtube;
        } else {
            // A view that is not a footer link opens nothing.
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
