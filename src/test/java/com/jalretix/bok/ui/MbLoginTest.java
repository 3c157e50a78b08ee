/*
 * Robolectric tests of the customer-number and password login on the login screen, run against the
 * local BankServer that ScreenTest starts. Each test picks a user from the server's MB_USERS, and
 * that choice decides the reply. After the click, a test checks the started intent, the latest
 * alert message, the saved preferences or the server's request log.
 */
package com.jalretix.bok.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Navigator;
import unnamed.Prefs;
import unnamed.Utils;

@RunWith(RobolectricTestRunner.class)
public class MbLoginTest extends ScreenTest {

    /**
     * The login starts from a fresh activity on every call. click has already waited for the login
     * task, so the result is the activity the login opened, or null when it opened none.
     */
    private Intent login(String cif, String password) throws InterruptedException {
        open();
        activity.mbCifEdit.setText(cif);
        activity.mbPwdEdit.setText(password);
        click(R.id.loginBtn);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * This reads whichever alert was shown last. Callers use it only after a login that is
     * expected to have raised one.
     */
    private String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rightPasswordOpensMbHome() throws Exception {
        // In the server's table, "100200" has the MB login type. The intent carries its data as
        // arg0 to arg3, in this order: customer number, name, branch and account.
        Intent home = login("100200", "pass1234");
        assertEquals(Navigator.ACTION_PREFIX + "MB_HOME", home.getAction());
        assertEquals("100200", home.getStringExtra("arg0"));
        assertEquals("Amal Hassan", home.getStringExtra("arg1"));
        assertEquals("North", home.getStringExtra("arg2"));
        assertEquals("0011223344", home.getStringExtra("arg3"));
        assertTrue(prefs().getBoolean(Prefs.KEY_LOGGED_IN, false));
        // The login id is stored encrypted, so it is read back through Utils.decrypt. The account
        // on the next line is stored as plain text.
        assertEquals("100200", Utils.decrypt(prefs().getString(Prefs.KEY_LOGIN_ID, "")));
        assertEquals("0011223344", prefs().getString(Prefs.KEY_ACCOUNT, ""));
    }

    @Test
    public void otherLoginTypeOpensDefaultHome() throws Exception {
        // "100300" has the login type "retail", not the MB type, so navigation falls to the plain
        // HOME action.
        assertEquals(Navigator.ACTION_PREFIX + "HOME", login("100300", "word5678").getAction());
    }

    @Test
    public void wrongPasswordShowsServerAlert() throws Exception {
        // The alert text is the server's own message for an unknown customer number and password
        // pair.
        assertNull(login("100200", "nope1234"));
        assertEquals("Wrong customer number or password", alertMessage());
        // The default is true, so this passes only if the flag was written as false, not merely
        // left unset.
        assertFalse(prefs().getBoolean(Prefs.KEY_LOGGED_IN, true));
    }

    @Test
    public void loginOpenElsewhereAsksFirst() throws Exception {
        // "100400" is bound to "device-7". When the sent Android id differs, the server replies
        // with its elsewhere status, and the screen asks before going on.
        assertNull(login("100400", "bound999"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This login is open on another device. Log in here?", alertMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets any login task that the confirmation starts run to its end before the intent
        // is read.
        settle();
        assertEquals(Navigator.ACTION_PREFIX + "MB_HOME", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyCustomerNumberMarksItAndSendsNothing() throws Exception {
        assertNull(login("", "pass1234"));
        // Only the empty field's underline takes the accType colour; the password underline stays
        // gray.
        assertEquals(activity.getColor(R.color.accType), ((ColorDrawable) activity.mbCifUnderline.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.gray), ((ColorDrawable) activity.mbPwdUnderline.getBackground()).getColor());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void noAnswerRetriesThenBackToFreshLogin() throws Exception {
        // With the server stopped, every request fails. The expected result is a new LoginActivity
        // while the current one finishes.
        server.stop();
        Intent fresh = login("100200", "pass1234");
        assertEquals(LoginActivity.class.getName(), fresh.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkSaysSo() throws Exception {
        open();
        // The network is removed after open, so setup has already run, but before the click.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.mbCifEdit.setText("100200");
        activity.mbPwdEdit.setText("pass1234");
        click(R.id.loginBtn);
        assertEquals(activity.getString(R.string.noNetwork), alertMessage());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void secondTapWithinTwoSecondsDoesNothing() throws Exception {
        login("100200", "nope1234");
        // The second click comes at once, inside the two-second window that the test name gives.
        // ScreenTest clears ClickGuard's state before each test, so only this test's clicks count.
        click(R.id.loginBtn);
        assertEquals(1, server.requests.size());
    }
}
