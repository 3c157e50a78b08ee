/*
 * Robolectric tests that drive the login screen through its views and check what it shows, stores
 * and sends. Most tests start the screen with ScreenTest's open(), act on it with click(), and
 * inspect the results through shadows: visibility, the tabs' background drawables, toasts, dialogs
 * and started intents. The location test grants the permissions, places a GPS fix, and reads the
 * latitude and longitude from the first request recorded by ScreenTest's server. Expected values
 * that come from StringCrypt.decrypt are compared as they are, never written out.
 */
package com.jalretix.bok.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import unnamed.Constants;
import unnamed.Navigator;
import unnamed.Prefs;
import unnamed.StringCrypt;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ScreenTest {

    @Test
    public void opensOnMbFormAndAsksPermissions() {
        open();
        assertEquals(View.VISIBLE, activity.mbLoginLayout.getVisibility());
        assertEquals(View.GONE, activity.mmLoginLayout.getVisibility());
        assertEquals("Mobile Banking", activity.tabOne.getText().toString());
        assertEquals("Mobile Money", activity.tabTwo.getText().toString());
        // Request code 101 is the code the screen asks for permissions with, and the permission
        // tests pass it back to onRequestPermissionsResult.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(activity.permissions), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void tabsSwitchFormsAndTheChoiceHolds() throws Exception {
        // where nobody has logged in the mobile field starts with the prefix (the stand-in's hidden default isn't "")
        Prefs.putString(Prefs.KEY_MOBILE, "", RuntimeEnvironment.getApplication());
        open();
        click(R.id.tabTwo);
        assertEquals(View.VISIBLE, activity.mmLoginLayout.getVisibility());
        assertEquals(View.GONE, activity.mbLoginLayout.getVisibility());
        // Tab state is checked by the drawable resource each background was created from: focu_tab
        // marks the chosen tab and un_focu_tab the other one.
        assertEquals(R.drawable.focu_tab, shadowOf(activity.tabTwo.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.un_focu_tab, shadowOf(activity.tabOne.getBackground()).getCreatedFromResId());
        assertTrue(activity.mmMobileEdit.getText().toString().startsWith(activity.getString(R.string.mbnoPrefx)));
        click(R.id.tabOne);
        assertEquals(View.VISIBLE, activity.mbLoginLayout.getVisibility());
        assertEquals(R.drawable.focu_tab, shadowOf(activity.tabOne.getBackground()).getCreatedFromResId());
        click(R.id.tabTwo);
        // A newly opened screen shows the MM form, so the last chosen tab carries over to a new
        // activity.
        assertEquals(View.VISIBLE, open().mmLoginLayout.getVisibility());
    }

    @Test
    public void eyeShowsPasswordWhileHeld() {
        open();
        // Pressing the eye shows the password as plain text, and releasing it restores both the
        // password input type and the masking.
        activity.mbPwdShowIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT, activity.mbPwdEdit.getInputType());
        assertFalse(activity.mbPwdEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.mbPwdShowIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.mbPwdEdit.getInputType());
        assertTrue(activity.mbPwdEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void switchRecOpensTheVariantOfTheTab() throws Exception {
        open();
        click(R.id.switRecLay);
        // Each tab sends its own mode as arg0 of the SWITCH_REC intent, so the two expected values
        // differ.
        assertEquals(StringCrypt.decrypt(-249983214955987L), shadowOf(activity).getNextStartedActivity().getStringExtra("arg0"));
        click(R.id.tabTwo);
        click(R.id.switRecLay);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Navigator.ACTION_PREFIX + "SWITCH_REC", intent.getAction());
        assertEquals(StringCrypt.decrypt(-249918790446547L), intent.getStringExtra("arg0"));
    }

    @Test
    public void fingerprintItemSaysUpcoming() throws Exception {
        open();
        click(R.id.lgWithFrgLay);
        assertEquals(activity.getString(R.string.upComgServ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerLinkOpensItsPage() throws Exception {
        open();
        click(R.id.fbLay);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.url_facebook), intent.getDataString());
    }

    @Test
    public void languageIconSwitchesEnglishAndArabic() throws Exception {
        // This test builds its own controller and reads tabOne through controller.get() after each
        // click.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().switchToAccountIcon.performClick();
        // idle() runs the work the click queued on the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // After one click the label is in Arabic, and a second click brings back the English text.
        assertEquals("الخدمات المصرفية عبر الجوال", controller.get().tabOne.getText().toString());
        controller.get().switchToAccountIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mobile Banking", controller.get().tabOne.getText().toString());
    }

    @Test
    public void grantedLocationReachesTheLoginRequest() throws Exception {
        open();
        // Permissions are granted before the result arrives, so the screen is allowed to read the
        // last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.permissions);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(15.5);
        location.setLongitude(32.5);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // 0 is PackageManager.PERMISSION_GRANTED for each requested permission, unlike the denied
        // values in the next test.
        activity.onRequestPermissionsResult(101, activity.permissions, new int[]{0, 0, 0});
        activity.mbCifEdit.setText("100200");
        activity.mbPwdEdit.setText("pass1234");
        click(R.id.loginBtn);
        Map<String, String> request = server.requests.get(0);
        // The fix's 15.5 and 32.5 reach the request as separate latitude and longitude parameters
        // in their decimal text.
        assertEquals("15.5", request.get(Constants.KEY_LATITUDE));
        assertEquals("32.5", request.get(Constants.KEY_LONGITUDE));
    }

    @Test
    public void refusedForGoodOffersSettings() {
        open();
        int denied = PackageManager.PERMISSION_DENIED;
        // With every permission denied, the screen shows the apPerDilogMsg dialog, and its
        // positive button starts an intent.
        activity.onRequestPermissionsResult(101, activity.permissions, new int[]{denied, denied, denied});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.apPerDilogMsg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StringCrypt.decrypt(-248226573331923L), intent.getAction());
        // The intent's data names this app's own package as its scheme-specific part.
        assertEquals(activity.getPackageName(), intent.getData().getSchemeSpecificPart());
    }
}
