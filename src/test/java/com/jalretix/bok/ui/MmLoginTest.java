/*
 * Robolectric tests of the mobile-number and PIN login, which sits on the screen's second tab. A
 * good login takes two requests: one for a challenge, then a login whose hash the server checks
 * against that challenge. The tests check what is saved in preferences, how each tab restores its
 * own number, that the server's message is shown, and that a bad number length is rejected.
 */
package com.jalretix.bok.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Navigator;
import unnamed.Prefs;
import unnamed.Utils;

@RunWith(RobolectricTestRunner.class)
public class MmLoginTest extends ScreenTest {

    private Intent login(String mobile, String pin) throws InterruptedException {
        open();
        // The tab is switched before the fields are filled, since the MM fields are the ones the
        // login should read.
        click(R.id.tabTwo);
        activity.mmMobileEdit.setText(mobile);
        activity.mmPwdEdit.setText(pin);
        click(R.id.loginBtn);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rightPinOpensMmHomeThroughChallenge() throws Exception {
        assertEquals(Navigator.ACTION_PREFIX + "MM_HOME", login("001234567890", "4321").getAction());
        // The first request gets a challenge. The second is accepted only if its hash equals
        // AppHelper.computeHash over the PIN and that same challenge.
        assertEquals(2, server.requests.size());
        assertTrue(prefs().getBoolean(Prefs.KEY_LOGGED_IN, false));
        assertEquals("001234567890", prefs().getString(Prefs.KEY_MOBILE, ""));
        // The session joins the mobile split after six digits, the PIN and the separators. For
        // example: "001234", then SEPARATOR_ALT, "567890", SEPARATOR, "4321", SEPARATOR_ALT, all
        // encrypted together.
        assertEquals("001234" + Prefs.SEPARATOR_ALT + "567890" + Prefs.SEPARATOR + "4321" + Prefs.SEPARATOR_ALT,
                Utils.decrypt(prefs().getString(Prefs.KEY_SESSION, "")));
    }

    @Test
    public void eachTabRestoresItsOwnSavedNumber() throws Exception {
        login("001234567890", "4321");
        // A customer number is written straight into preferences, encrypted as the screen stores
        // it, so both tabs have a saved value when the screen reopens.
        Prefs.putString(Prefs.KEY_LOGIN_ID, Utils.encrypt("100200"), activity);
        open();
        assertEquals("001234567890", activity.mmMobileEdit.getText().toString());
        click(R.id.tabOne);
        assertEquals("100200", activity.mbCifEdit.getText().toString());
    }

    @Test
    public void wrongPinShowsServerMessage() throws Exception {
        assertNull(login("001234567890", "9999"));
        assertEquals("Wrong mobile number or PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mobileOfWrongLengthMarksItAndSendsNothing() throws Exception {
        // This number has ten digits, while the known user's number has twelve. The underline is
        // marked and no request goes out.
        assertNull(login("0012345678", "4321"));
        assertEquals(activity.getColor(R.color.accType), ((ColorDrawable) activity.mmMobileUnderline.getBackground()).getColor());
        assertTrue(server.requests.isEmpty());
    }
}
