/*
 * Drives a login screen with two forms: one takes a CIF and password, the other a mobile number
 * and numeric password. The chosen tab is kept in shared preferences, so the screen reopens on the
 * same form. Pressing login validates the visible form, builds a ParamMap, keeps its query string
 * in requestBody and hands it to a LoginTask, whose result comes back through onResponse.
 * onResponse routes on a boolean preference that validateMbLogin clears and validateMmLogin sets:
 * the mobile path runs proceedMmLogin's challenge-then-login exchange, and the other runs
 * navigateAfterLogin, which stores the profile and opens a home screen. Runtime permissions are
 * checked at creation and on restart, and device information is read once they are granted.
 */
package com.jalretix.bok.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalretix.bok.utils.NoMenuEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.Utils;
import unnamed.ConfigManager;
import unnamed.Config;
import unnamed.StringCrypt;
import unnamed.LoginState;
import unnamed.Navigator;
import unnamed.LoginResponse;
import unnamed.ClickGuard;
import unnamed.ParamMapFactory;
import unnamed.DeviceInfoLoader;
import unnamed.Constants;
import unnamed.Prefs;
import unnamed.SwitchAccountClickListener;
import unnamed.AppHelper;
import unnamed.Validator;
import unnamed.NoSelectionCallback;
import unnamed.LoginTask;
import unnamed.ConfirmDialog;
import unnamed.ResponseCallback;
import unnamed.ParamMap;

/**
 * Acts as its own click, touch and response listener, so every view, both password icons and every
 * LoginTask report back to this one instance; the public fields are the state those callbacks
 * share between calls.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseCallback, View.OnTouchListener {

    /**
     * Used both as the first index into the Constants arrays and as the size threshold in
     * navigateAfterLogin, where an account list must hold more than 0 entries; changing it changes
     * both uses.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView tabOne, tabTwo;
    public Button loginButton;
    public TextView forgotPasswordText, newRegistrationText;
    public TextView lgWithFingerprintText;
    public RelativeLayout lgWithFingerprintLayout;
    public TextView lgWithFrgText, regWithFrgText;
    public LinearLayout lgWithFrgLayout, regWithFrgLayout;
    public TextView switchRecLabel;
    public LinearLayout switchRecLayout;
    public ImageView switchToAccountIcon;
    public ImageView mbPwdShowIcon, mmPwdShowIcon;
    public LinearLayout mbLoginLayout, mmLoginLayout;
    public View mbCifUnderline, mbPwdUnderline;
    public View mmMobileUnderline, mmPwdUnderline;

    public NoMenuEditText mbCifEdit;
    public NoMenuEditText mbPwdEdit, mmPwdEdit;
    /**
     * Filled, trimmed, from the form fields by the validate methods just before a request;
     * proceedMmLogin and saveSessionData later read mmMobile and mmPassword, so these hold the
     * values of the last submitted mobile form.
     */
    public String mbCif, mbPassword, mmMobile, mmPassword;
    public NoMenuEditText mmMobileEdit;

    public LinearLayout bokWebLayout, locLayout, helpLayout, surveyLayout, linkedInLayout, twitterLayout, facebookLayout, youtubeLayout;
    public TextView bokText, locText, helpText, surveyText, linkedInText, twitterText, facebookText, youtubeText;
    public LoginResponse response;
    public String androidId;
    public LoginTask loginTask;
    /**
     * Replaced with a fresh map from paramFactory on every submit; mmParams is also rebuilt for
     * the second mobile step and passed, as a query string, to the ConfirmDialog.
     */
    public ParamMap mbParams = new ParamMap();
    public ParamMap mmParams = new ParamMap();
    /**
     * Query string of the last request built by a validate method; onResponse resends it unchanged
     * whenever a reply comes back unusable, so each validate method sets it before calling
     * startLoginTask.
     */
    public String requestBody = StringCrypt.decrypt(-248565875748307L);
    public ParamMapFactory paramFactory = new ParamMapFactory();
    public Typeface typeface;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Order matters: checkPhonePermission only ever requests index 0, and readDeviceInfo starts
     * DeviceInfoLoader only when indices 1 and 2 are both granted.
     */
    public String[] permissions = new String[]{StringCrypt.decrypt(-248570170715603L), StringCrypt.decrypt(-248724789538259L),
            StringCrypt.decrypt(-248905178164691L)};
    /**
     * Tracks which step of the mobile exchange the next reply answers: validateMmLogin sets it to
     * the challenge service, and proceedMmLogin advances it to the login service after sending the
     * hashed credentials.
     */
    public String currentLoginType = StringCrypt.decrypt(-249076976856531L);
    /**
     * Built by validateMmLogin and written by saveSessionData, joined by SEPARATOR and encrypted,
     * to KEY_SESSION.
     */
    public String mmLoginId = StringCrypt.decrypt(-249081271823827L);
    public String mmPasswordValue = StringCrypt.decrypt(-249085566791123L);
    /**
     * Overwritten on every proceedMmLogin call, first with StringCrypt defaults and then, on the
     * challenge step, with a new random UUID and the hash derived from it.
     */
    public String sessionId = StringCrypt.decrypt(-249089861758419L);
    public String sessionKey = StringCrypt.decrypt(-249094156725715L);

    /**
     * Receives LoginTask's output. A usable reply is parsed into response and routed; an empty
     * reply, or one equal to a StringCrypt marker, either logs out when LoginState.forceUpdate is
     * set or resends requestBody. Any exception, including one from a null output, resets
     * LoginState and shows the generic error dialog.
     */
    @Override
    public void onResponse(String output) {
        try {
            // The task's progress dialog is closed first, so it never stays up whichever branch
            // follows.
            loginTask.dialog.dismiss();
            if (!output.equalsIgnoreCase(StringCrypt.decrypt(-250193668353491L)) && !output.isEmpty() && output.length() != 0) {
                response = new LoginResponse(output);
                String message = response.getMessage();
                // A reply with neither a message nor a code carries nothing to show or route, so
                // it ends in the generic error dialog.
                if ((message == null ? "" : message).length() == 0) {
                    String code = response.getCode();
                    if ((code == null ? "" : code).length() == 0) {
                        LoginState.busy = true;
                        AppHelper.showErrorDialog(this);
                        return;
                    }
                }
                LoginState.busy = true;
                // A code matching this StringCrypt value only shows the server message as an
                // alert; nothing is stored and no screen opens.
                if (response.getCode().equalsIgnoreCase(StringCrypt.decrypt(-250232323059155L))) {
                    AppHelper.showAlert(response.getMessage(), this);
                } else if (response.getStatus().equals(StringCrypt.decrypt(-250258092862931L))) {
                    // While this preference flag is still false, the session id and encrypted CIF
                    // are saved and the session dialog takes over, so neither login path continues
                    // from here.
                    if (!getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(StringCrypt.decrypt(-250270977764819L), false)) {
                        Prefs.putString(StringCrypt.decrypt(-250305337503187L), response.getSessionId(), this);
                        Prefs.putString(Prefs.KEY_LOGIN_ID, Utils.encrypt(mbCif), this);
                        AppHelper.showSessionDialog(this, response.getMessage(), Utils.encrypt(mbCif));
                        return;
                    }
                    // This flag is true only after validateMmLogin submitted, so it sends the
                    // reply into the mobile exchange instead of the CIF flow.
                    if (getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(StringCrypt.decrypt(-250339697241555L), false)) {
                        proceedMmLogin();
                        return;
                    }
                    navigateAfterLogin();
                } else if (getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(StringCrypt.decrypt(-250339697241555L), false)) {
                    proceedMmLogin();
                    return;
                } else {
                    navigateAfterLogin();
                }
            } else if (LoginState.forceUpdate) {
                LoginState.reset();
                AppHelper.logout(this);
            } else {
                // The first unusable reply sets retryCount to 0 and marks a retry pending, and
                // each later one increments the count. Both resend the same requestBody, so with
                // no reset in between, three unusable replies in a row leave retryCount at 2.
                if (!LoginState.retryPending) {
                    LoginState.retryCount = 0;
                    LoginState.retryPending = true;
                    startLoginTask(requestBody);
                } else if (LoginState.retryPending) {
                    LoginState.retryCount++;
                    LoginState.retryPending = true;
                    startLoginTask(requestBody);
                }
            }
        } catch (Exception e) {
            LoginState.reset();
            AppHelper.showErrorDialog(this);
        }
    }

    /**
     * Finishes the CIF login from response. A matching status only shows its message. A successful
     * reply with at least one linked account stores the profile and opens a home screen. Anything
     * else shows a message or the error dialog. Any exception among the many getters and writes
     * ends in the generic error dialog, possibly after some preferences were already written.
     */
    public final void navigateAfterLogin() {
        try {
            LoginState.busy = true;
            if (response.getStatus().equals(StringCrypt.decrypt(-250541560704467L))) {
                AppHelper.showMessage(response.getMessage(), this);
            } else if (response.isSuccess()) {
                // The session id is stored before the account check, so it is kept even when the
                // account branch then fails.
                Prefs.putString(StringCrypt.decrypt(-250554445606355L), response.getSessionId(), this);
                // Needs the StringCrypt-named account list to hold at least one entry (size above
                // DEFAULT_INDEX) and the account to be linked.
                if (response.getAccountList(StringCrypt.decrypt(-250588805344723L)).size() > DEFAULT_INDEX && response.isAccountLinked()) {
                    Prefs.putString(Prefs.KEY_LOGIN_ID, Utils.encrypt(mbCif), this);
                    response.persist(this);
                    // Only this login type gets the full profile written; any other type just
                    // marks the user logged in and opens the default home.
                    if (response.getLoginType().equalsIgnoreCase(StringCrypt.decrypt(-250666114756051L))) {
                        // Both branches write a SEPARATOR-joined, encrypted profile string to
                        // KEY_DEVICE_INFO; the other role's variant appends one more account list
                        // at the end, so its stored string has one more field.
                        if (response.getRole().equals(StringCrypt.decrypt(-250674704690643L))) {
                            // The last field is a label followed by the size of that account list;
                            // for example, three accounts give the label followed by 3.
                            Prefs.putString(Prefs.KEY_DEVICE_INFO, Utils.encrypt(response.getCustomerId() + Prefs.SEPARATOR
                                    + response.getUsername() + Prefs.SEPARATOR
                                    + response.getBranch() + Prefs.SEPARATOR
                                    + response.getDepartment() + Prefs.SEPARATOR
                                    + response.getAccountList(StringCrypt.decrypt(-250683294625235L)) + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-250760604036563L) + response.getEmail() + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-250786373840339L) + response.getSessionCode() + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-250803553709523L) + response.getAccountList(StringCrypt.decrypt(-250846503382483L)).size()), this);
                        } else {
                            Prefs.putString(Prefs.KEY_DEVICE_INFO, Utils.encrypt(response.getCustomerId() + Prefs.SEPARATOR
                                    + response.getUsername() + Prefs.SEPARATOR
                                    + response.getBranch() + Prefs.SEPARATOR
                                    + response.getDepartment() + Prefs.SEPARATOR
                                    + response.getAccountList(StringCrypt.decrypt(-250923812793811L)) + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-251001122205139L) + response.getEmail() + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-251026892008915L) + response.getSessionCode() + Prefs.SEPARATOR
                                    + StringCrypt.decrypt(-251044071878099L) + response.getAccountList(StringCrypt.decrypt(-251087021551059L)).size() + Prefs.SEPARATOR
                                    + response.getAccountList(StringCrypt.decrypt(-251164330962387L))), this);
                        }
                        // The profile fields follow, each under its own key; KEY_LOGGED_IN is set
                        // only here, after KEY_DEVICE_INFO, so a failure above leaves the user not
                        // marked logged in by this branch.
                        Prefs.putString(Prefs.KEY_PHONE_COUNT, String.valueOf(response.getAccountList(StringCrypt.decrypt(-251241640373715L)).size()), this);
                        Prefs.putString(Prefs.KEY_ACCOUNT_TYPE, Utils.getNetworkInfo(), this);
                        Prefs.putString(Prefs.KEY_PROFILE, response.getTokenValue(), this);
                        Prefs.putString(Prefs.KEY_SDK, response.getAccountStatus(), this);
                        // The account number is read from response.options under a literal key and
                        // passed through response.decryptValue before it is stored.
                        Prefs.putString(Prefs.KEY_ACCOUNT, response.decryptValue(response.options.get("OPT_ACCOUNT_NUMBER")), this);
                        Prefs.putString(Prefs.KEY_ACCOUNT_TYPE_SECOND, response.getRole(), this);
                        Prefs.putBoolean(Prefs.KEY_LOGGED_IN, true, this);
                        Prefs.putBoolean(Prefs.KEY_FIRST_LOGIN, response.isActive(), this);
                        Prefs.putString(Prefs.KEY_USER_TYPE, response.getMobile(), this);
                        Prefs.putString(Prefs.KEY_PHONE, response.getAddress(), this);
                        Prefs.putString(Prefs.KEY_EMAIL, response.getSignature(), this);
                        // The value just stored under KEY_SDK decides whether the extra parameter
                        // set is built; when that value has no characters, this step is skipped.
                        if (getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_SDK, StringCrypt.decrypt(-251318949785043L)).length() != 0) {
                            // Five entries are built from the KEY_SDK value, the username, the
                            // customer id and two StringCrypt constants. They are turned into a
                            // query string and stored encrypted, next to the encrypted KEY_SDK
                            // value, under two StringCrypt keys.
                            HashMap params = new ParamMap();
                            params.put(Prefs.KEY_MAP_ID, getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_SDK, StringCrypt.decrypt(-251323244752339L)));
                            params.put(Prefs.KEY_MAP_A, StringCrypt.decrypt(-251327539719635L));
                            params.put(Prefs.KEY_MAP_B, response.getUsername());
                            params.put(Prefs.KEY_MAP_C, response.getCustomerId());
                            params.put(Prefs.KEY_MAP_D, StringCrypt.decrypt(-251344719588819L));
                            String sdk = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_SDK, StringCrypt.decrypt(-251400554163667L));
                            Prefs.putString(StringCrypt.decrypt(-251404849130963L), Utils.encrypt(ParamMap.toQueryString(params)), this);
                            Prefs.putString(StringCrypt.decrypt(-251460683705811L), Utils.encrypt(sdk), this);
                        }
                        // Four values read from response under StringCrypt keys are passed to the
                        // home screen.
                        Navigator.openMbHome(response.getValue(StringCrypt.decrypt(-251529403182547L)),
                                response.getValue(StringCrypt.decrypt(-251623892463059L)),
                                response.getValue(StringCrypt.decrypt(-251757036449235L)),
                                response.getValue(StringCrypt.decrypt(-251838640827859L)), this);
                    } else {
                        Prefs.putBoolean(Prefs.KEY_LOGGED_IN, true, this);
                        Navigator.openDefaultHome(this);
                    }
                } else if (response.getLoginMethod().length() != 0 && response.getLoginMethod().equalsIgnoreCase(StringCrypt.decrypt(-251950309977555L))) {
                    AppHelper.showMessage(response.getAltMessage(), this);
                } else {
                    AppHelper.showErrorDialog(this);
                }
            } else {
                // An unsuccessful reply shows the server message.
                AppHelper.showMessage(response.getMessage(), this);
            }
        } catch (Exception e) {
            AppHelper.showErrorDialog(this);
        }
    }

    /**
     * Runs the two steps of the mobile login. On the reply to the challenge request it derives a
     * key from the challenge and the password and sends the login request; on the reply to that,
     * it saves the session and opens the mobile home. Other login methods or auth types lead to a
     * confirm screen, a confirm dialog or a message. An empty session token ends in the error
     * dialog.
     */
    public final void proceedMmLogin() {
        try {
            LoginState.busy = true;
            // Both are reset on every call, so a key from an earlier attempt never carries into
            // the next request.
            sessionId = StringCrypt.decrypt(-250374056979923L);
            sessionKey = StringCrypt.decrypt(-250378351947219L);
            String sessionToken = response.getSessionToken();
            // The session token gates everything; when it is empty, nothing is stored and the
            // error dialog shows.
            if ((sessionToken == null ? "" : sessionToken).length() != 0) {
                if (response.getLoginMethod().equalsIgnoreCase(StringCrypt.decrypt(-250382646914515L))) {
                    // currentLoginType tells which request this reply answers; validateMmLogin
                    // always starts it at the challenge service.
                    if (currentLoginType.equalsIgnoreCase(Constants.MM_CHALLENGE_SERVICES[DEFAULT_INDEX])) {
                        // With an empty challenge, a data-empty toast is shown and
                        // currentLoginType stays at the challenge step.
                        if (response.getChallenge().length() != 0) {
                            Prefs.putString(Prefs.KEY_MM_DATA, Utils.encrypt(response.getChallenge()), this);
                            // A fresh UUID per attempt is combined with mmPassword and the
                            // challenge by AppHelper.computeHash, and the id and the resulting key
                            // are sent together, so both belong to the same attempt.
                            sessionId = UUID.randomUUID().toString();
                            sessionKey = AppHelper.computeHash(sessionId, mmPassword, response.getChallenge());
                            mmParams = paramFactory.create(Constants.MM_LOGIN_SERVICES[DEFAULT_INDEX], this);
                            // The six PARAM_KEYS carry, in order, the mobile number, the key, the
                            // id, the challenge, a true flag and PARAM_VALUES[1].
                            mmParams.put(Constants.PARAM_KEYS[0], mmMobile);
                            mmParams.put(Constants.PARAM_KEYS[1], sessionKey);
                            mmParams.put(Constants.PARAM_KEYS[2], sessionId);
                            mmParams.put(Constants.PARAM_KEYS[3], response.getChallenge());
                            mmParams.put(Constants.PARAM_KEYS[4], true);
                            mmParams.put(Constants.PARAM_KEYS[5], Constants.PARAM_VALUES[1]);
                            // Latitude and longitude are fields 0 and 1 of AppHelper.location
                            // split on SEPARATOR; readDeviceInfo sets that to
                            // AppHelper.unknownLocation before DeviceInfoLoader may start.
                            mmParams.put(Constants.KEY_LATITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, DEFAULT_INDEX));
                            mmParams.put(Constants.KEY_LONGITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, 1));
                            // Advanced before sending, so the next reply reaches the login-service
                            // branch below.
                            currentLoginType = Constants.MM_LOGIN_SERVICES[DEFAULT_INDEX];
                            startLoginTask(ParamMap.toQueryString(mmParams));
                        } else {
                            AppHelper.showToast(getResources().getString(R.string.data_empty_Err), this);
                        }
                    } else if (currentLoginType.equalsIgnoreCase(Constants.MM_LOGIN_SERVICES[DEFAULT_INDEX])) {
                        // Stores a response value under a StringCrypt key, empty when missing,
                        // then the session data and profile fields, and only then opens the mobile
                        // home.
                        Prefs.putString(StringCrypt.decrypt(-250395531816403L), response.getValue(StringCrypt.decrypt(-250455661358547L)) == null ? "" : response.getValue(StringCrypt.decrypt(-250455661358547L)), this);
                        saveSessionData();
                        Prefs.putBoolean(Prefs.KEY_LOGGED_IN, true, this);
                        Prefs.putString(Prefs.KEY_EMAIL, response.getSignature(), this);
                        Prefs.putString(Prefs.KEY_PHONE, response.getAddress(), this);
                        Prefs.putString(Prefs.KEY_PHONE_ALT, response.getDeviceKey(), this);
                        Navigator.openMmHome(this);
                    }
                } else if (!(response.getAuthType().length() == 0) && response.getAuthType().equalsIgnoreCase(StringCrypt.decrypt(-250494316064211L))) {
                    saveSessionData();
                    Prefs.putBoolean(Prefs.KEY_LOGGED_IN, true, this);
                    Navigator.openMmConfirm(this);
                } else if (response.getLoginMethod().equalsIgnoreCase(StringCrypt.decrypt(-250511495933395L))) {
                    saveSessionData();
                    new ConfirmDialog(this, Constants.MM_LOGIN_SERVICES[DEFAULT_INDEX], ParamMap.toQueryString(mmParams)).show();
                } else {
                    // Any other reply shows the session token text as a message.
                    AppHelper.showMessage(response.getSessionToken(), this);
                }
            } else {
                AppHelper.showErrorDialog(this);
            }
        } catch (Exception e) {
            AppHelper.showErrorDialog(this);
        }
    }

    /**
     * On Android 6.0 (M) and above, runtime permissions are requested only until readDeviceInfo
     * has once set the StringCrypt preference flag. After that, and on older versions, device info
     * is read directly. Exceptions are swallowed, so a failure here never blocks the screen.
     */
    public final void requestPermissionsAndInit() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(StringCrypt.decrypt(-252019029454291L), false)) {
                    // When something still has to be requested, reading device info waits for
                    // onRequestPermissionsResult.
                    if (checkAndRequestPermissions()) {
                        readDeviceInfo();
                    }
                    return;
                }
                readDeviceInfo();
            } else {
                readDeviceInfo();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the device-info flag, then asks in one request, with code 101, for every permission
     * from the array not yet granted. Returns true only when all of them are already granted;
     * false means a system prompt is pending and its answer arrives in onRequestPermissionsResult.
     */
    public final boolean checkAndRequestPermissions() {
        // Cleared first, so an interrupted request leads to asking again on the next start.
        Prefs.putBoolean(StringCrypt.decrypt(-252019029454291L), false, this);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(per);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shows the form for the saved tab and prefills it. Every call marks the user logged out,
     * resets LoginState and clears both password fields, so switching tabs drops any typed
     * password and any login state.
     */
    public final void updateLoginTabs() {
        try {
            Prefs.markLoggedOut(this);
            LoginState.reset();
            tabOne.setText(getResources().getString(R.string.mbLoginTitle));
            tabTwo.setText(getResources().getString(R.string.mmLoginTitle));
            mmPwdEdit.setText(StringCrypt.decrypt(-249158581235155L));
            mbPwdEdit.setText(StringCrypt.decrypt(-249162876202451L));
            // The mobile form shows only when this preference is non-empty and the tab preference
            // holds the value that tabTwo's click writes; every other state falls back to the CIF
            // form.
            String loginMode = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-249167171169747L), StringCrypt.decrypt(-249205825875411L));
            if ((loginMode == null ? "" : loginMode).length() != 0) {
                String loginTab = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-250155013647827L), StringCrypt.decrypt(-249248775548371L));
                if ((loginTab == null ? "" : loginTab).equals(StringCrypt.decrypt(-249527948422611L))) {
                    // KEY_SCREEN records which form is on screen.
                    Prefs.putString(Prefs.KEY_SCREEN, StringCrypt.decrypt(-249265955417555L), this);
                    String savedMobile = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_MOBILE, StringCrypt.decrypt(-249334674894291L));
                    // A saved mobile number is restored; otherwise the field gets the prefix
                    // string and the cursor moves to its end, so typing continues after it.
                    if ((savedMobile == null ? "" : savedMobile).length() != 0) {
                        String mobile = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_MOBILE, StringCrypt.decrypt(-249338969861587L));
                        mmMobileEdit.setText(mobile != null ? mobile : "");
                    } else {
                        mmMobileEdit.setText(getResources().getString(R.string.mbnoPrefx));
                        mmMobileEdit.setSelection(mmMobileEdit.getText().toString().trim().length());
                    }
                    // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions
                    // use setBackgroundDrawable.
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        tabOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_focu_tab));
                        tabTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.focu_tab));
                    } else {
                        tabOne.setBackground(getResources().getDrawable(R.drawable.un_focu_tab));
                        tabTwo.setBackground(getResources().getDrawable(R.drawable.focu_tab));
                    }
                    mmLoginLayout.setVisibility(View.VISIBLE);
                    mbLoginLayout.setVisibility(View.GONE);
                    return;
                }
            }
            Prefs.putString(Prefs.KEY_SCREEN, StringCrypt.decrypt(-249343264828883L), this);
            // When this preference is empty, it is seeded with a StringCrypt default.
            String storedValue = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-249411984305619L), StringCrypt.decrypt(-249450639011283L));
            if ((storedValue == null ? "" : storedValue).length() == 0) {
                Prefs.putString(StringCrypt.decrypt(-249454933978579L), StringCrypt.decrypt(-249493588684243L), this);
            }
            // The CIF is stored encrypted under KEY_LOGIN_ID by the login flows and passed through
            // Utils.decrypt before it is shown.
            String savedCif = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_LOGIN_ID, StringCrypt.decrypt(-249506473586131L));
            if ((savedCif == null ? "" : savedCif).length() != 0) {
                String cif = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_LOGIN_ID, StringCrypt.decrypt(-249510768553427L));
                mbCifEdit.setText(Utils.decrypt(cif != null ? cif : ""));
            }
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                tabOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.focu_tab));
                tabTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_focu_tab));
            } else {
                tabOne.setBackground(getResources().getDrawable(R.drawable.focu_tab));
                tabTwo.setBackground(getResources().getDrawable(R.drawable.un_focu_tab));
            }
            mmLoginLayout.setVisibility(View.GONE);
            mbLoginLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Saves, encrypted, the mmLoginId and mmPasswordValue built by validateMmLogin, joined by
     * SEPARATOR, along with the network info and the mobile number that updateLoginTabs reads back
     * into the mobile field. If validateMmLogin has not run in this instance, the initial
     * StringCrypt field values are stored. Failures are swallowed.
     */
    public final void saveSessionData() {
        try {
            Prefs.putString(Prefs.KEY_SESSION, Utils.encrypt(mmLoginId + Prefs.SEPARATOR + mmPasswordValue), this);
            Prefs.putString(Prefs.KEY_ACCOUNT_TYPE, Utils.getNetworkInfo(), this);
            Prefs.putString(Prefs.KEY_MOBILE, mmMobile, this);
        } catch (Exception e) {
        }
    }

    /**
     * Validates the CIF form and sends the CIF login. Both underlines are reset to gray first, and
     * then the one for an empty or invalid field is painted accType. On success the mobile-path
     * flag is cleared so onResponse routes to navigateAfterLogin, and the request is kept in
     * requestBody for retries.
     */
    public final void validateMbLogin() {
        try {
            mbCifUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            mbPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            mbCif = mbCifEdit.getText().toString().trim();
            mbPassword = mbPwdEdit.getText().toString().trim();
            if (!Validator.anyEmpty(new String[]{mbCif, mbPassword}, this)) {
                // The password is checked against PATTERNS[0] with 4 as the length argument; on
                // failure only the password underline turns accType.
                if (Validator.isValid(mbPassword, Validator.PATTERNS[0], 4, this)) {
                    Prefs.putBoolean(StringCrypt.decrypt(-250339697241555L), false, this);
                    mbParams = paramFactory.create(Constants.MB_LOGIN_SERVICE, this);
                    mbParams.put(Constants.KEY_USER, mbCif);
                    mbParams.put(Constants.KEY_PASSWORD, mbPassword);
                    mbParams.put(Constants.KEY_LATITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, DEFAULT_INDEX));
                    mbParams.put(Constants.KEY_LONGITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, 1));
                    mbParams.put(Constants.KEY_DEVICE, StringCrypt.decrypt(-250107769007571L));
                    // The query string is built twice from the same map, once kept in requestBody
                    // and once sent, so the two are equal.
                    requestBody = ParamMap.toQueryString(mbParams);
                    startLoginTask(ParamMap.toQueryString(mbParams));
                    return;
                }
                mbPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
            } else {
                // Both values come from trim(), so they are not null here; each empty field
                // highlights its own underline, so both can light up together.
                if (mbCif.isEmpty() || mbCif.length() == 0 || mbCif == null) {
                    mbCifUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                }
                if (mbPassword.isEmpty() || mbPassword.length() == 0 || mbPassword == null) {
                    mbPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Validates the mobile form and sends the first, challenge, request of the mobile exchange.
     * The password is checked before the mobile number, so when both are invalid only the password
     * underline turns accType. On success it builds the ids that saveSessionData later stores,
     * sets currentLoginType to the challenge service and sets the mobile-path flag that onResponse
     * reads.
     */
    public final void validateMmLogin() {
        try {
            mmMobileUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            mmPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            mmMobile = mmMobileEdit.getText().toString().trim();
            mmPassword = mmPwdEdit.getText().toString().trim();
            if (!Validator.anyEmpty(new String[]{mmMobile, mmPassword}, this)) {
                if (Validator.isValid(mmPassword, Validator.PATTERNS[1], Validator.LENGTHS[0], this)) {
                    if (Validator.isValid(mmMobile, Validator.PATTERNS[2], Validator.LENGTHS[1], this)) {
                        Prefs.putString(Prefs.KEY_SCREEN, StringCrypt.decrypt(-250039049530835L), this);
                        // Splits the number into two six-character halves around SEPARATOR_ALT;
                        // for example, 123456789012 becomes 123456, the separator, then 789012.
                        // Characters past the twelfth are dropped, and a shorter number throws,
                        // which the catch swallows, so nothing is sent.
                        mmLoginId = mmMobile.substring(0, 6) + Prefs.SEPARATOR_ALT + mmMobile.substring(6, 12);
                        Prefs.putString(Prefs.KEY_MM_LOGIN, Utils.encrypt(mmLoginId), this);
                        // The password is kept with SEPARATOR_ALT appended.
                        mmPasswordValue = mmPassword + Prefs.SEPARATOR_ALT;
                        currentLoginType = Constants.MM_CHALLENGE_SERVICES[DEFAULT_INDEX];
                        Prefs.putBoolean(StringCrypt.decrypt(-250339697241555L), true, this);
                        // Only latitude and longitude are added to the challenge request; the
                        // mobile number and the derived key go into the second request, which
                        // proceedMmLogin builds.
                        mmParams = paramFactory.create(Constants.MM_CHALLENGE_SERVICES[DEFAULT_INDEX], this);
                        mmParams.put(Constants.KEY_LATITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, DEFAULT_INDEX));
                        mmParams.put(Constants.KEY_LONGITUDE, Utils.getParam(AppHelper.location, Prefs.SEPARATOR, 1));
                        requestBody = ParamMap.toQueryString(mmParams);
                        startLoginTask(ParamMap.toQueryString(mmParams));
                        return;
                    }
                    mmMobileUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                } else {
                    mmPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                }
            } else {
                if (mmMobile.isEmpty() || mmMobile.length() == 0 || mmMobile == null) {
                    mmMobileUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                }
                if (mmPassword.isEmpty() || mmPassword.length() == 0 || mmPassword == null) {
                    mmPwdUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.accType));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests only permissions[0], with code 101, and returns false while it is missing; when it
     * is granted, it reads device info and returns true. An exception also returns true, so
     * callers then act as if the permission were available.
     */
    public final boolean checkPhonePermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, permissions[DEFAULT_INDEX]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permissions[DEFAULT_INDEX]}, 101);
                return false;
            }
            readDeviceInfo();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sets AppHelper.apiPath to a StringCrypt path, then starts a new LoginTask with this activity
     * as context and callback, so the reply always comes back through onResponse. Without a
     * network the no-network message shows and nothing is sent, so no onResponse follows.
     */
    public void startLoginTask(String body) {
        AppHelper.apiPath = StringCrypt.decrypt(-250116358942163L);
        try {
            if (AppHelper.isNetworkAvailable(this)) {
                // A new task is made on each call and replaces the field, so onResponse dismisses
                // the dialog of the latest task.
                loginTask = new LoginTask();
                loginTask.context = this;
                loginTask.callback = this;
                loginTask.execute(body);
            } else {
                AppHelper.showNoNetwork(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks device info as read and stores a Settings.Secure value, looked up under a StringCrypt
     * name, in androidId and KEY_ANDROID_ID. It then resets AppHelper.location and starts
     * DeviceInfoLoader only when permissions 1 and 2 are both granted. A SecurityException and any
     * other exception store different StringCrypt fallback ids.
     */
    public final void readDeviceInfo() {
        try {
            // Set first, so requestPermissionsAndInit stops asking for permissions even if a later
            // step throws.
            Prefs.putBoolean(StringCrypt.decrypt(-252019029454291L), true, this);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(StringCrypt.decrypt(-252061979127251L));
            androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), StringCrypt.decrypt(-252087748931027L));
            Prefs.putString(Prefs.KEY_ANDROID_ID, androidId, this);
            // Reset on every read, so with permission 1 or 2 missing, the login requests send
            // unknownLocation's fields.
            AppHelper.location = AppHelper.unknownLocation;
            if (ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                DeviceInfoLoader.start(this);
            }
        } catch (SecurityException se) {
            Prefs.putString(Prefs.KEY_ANDROID_ID, StringCrypt.decrypt(-252134993571283L), this);
        } catch (Exception ane) {
            Prefs.putString(Prefs.KEY_ANDROID_ID, StringCrypt.decrypt(-252203713048019L), this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches every registered view. The keyboard is hidden first. The tab clicks persist the
     * chosen tab and redraw, the login button is throttled by ClickGuard, and views without a case
     * here go to Utils.handleClick with their id. Exceptions are swallowed.
     */
    @Override
    public void onClick(View view) {
        try {
            Utils.hideKeyboard(this);
            if (view.getId() == R.id.tabOne) {
                // tabOne and tabTwo write different StringCrypt values under the same key;
                // updateLoginTabs, the login branch and the switch branch all compare against
                // tabTwo's value.
                Prefs.putString(StringCrypt.decrypt(-250155013647827L), StringCrypt.decrypt(-249515063520723L), this);
                updateLoginTabs();
            } else if (view.getId() == R.id.tabTwo) {
                Prefs.putString(StringCrypt.decrypt(-250155013647827L), StringCrypt.decrypt(-249527948422611L), this);
                updateLoginTabs();
            } else if (view.getId() == R.id.loginBtn) {
                // Only taps that ClickGuard.tryAcquire accepts, when called with a StringCrypt key
                // and 2000, start a validation; refused taps do nothing, which keeps repeated
                // presses from starting several LoginTasks.
                if (ClickGuard.tryAcquire(StringCrypt.decrypt(-249540833324499L), 2000)) {
                    // Uses the same tab test as updateLoginTabs, so the form that gets validated
                    // is the one on screen.
                    String loginMode = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-249626732670419L), StringCrypt.decrypt(-249665387376083L));
                    if ((loginMode == null ? "" : loginMode).length() != 0) {
                        String loginTab = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-250155013647827L), StringCrypt.decrypt(-249708337049043L));
                        if ((loginTab == null ? "" : loginTab).equals(StringCrypt.decrypt(-249527948422611L))) {
                            validateMmLogin();
                            return;
                        }
                    }
                    validateMbLogin();
                }
            } else if (view.getId() == R.id.forgotPass) {
                Prefs.putString(Prefs.KEY_SCREEN, StringCrypt.decrypt(-249725516918227L), this);
                Navigator.openForgotPassword(this);
            } else if (view.getId() == R.id.newReg) {
                // Registration opens with a StringCrypt argument.
                Navigator.openRegistrationPage(this, StringCrypt.decrypt(-249794236394963L));
            } else if (view.getId() == R.id.lgWithFrgLay) {
                // These layouts, like lgWithFingpriLay below, only show the upComgServ toast.
                AppHelper.showToast(getResources().getString(R.string.upComgServ), this);
            } else if (view.getId() == R.id.regWithFrgLay) {
                AppHelper.showToast(getResources().getString(R.string.upComgServ), this);
            } else if (view.getId() == R.id.switRecLay) {
                // The switch page gets one of two StringCrypt arguments, depending on which form
                // is active, using the same test as the login button.
                String loginMode = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-249820006198739L), StringCrypt.decrypt(-249858660904403L));
                if ((loginMode == null ? "" : loginMode).length() != 0) {
                    String loginTab = getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getString(StringCrypt.decrypt(-250155013647827L), StringCrypt.decrypt(-249901610577363L));
                    if ((loginTab == null ? "" : loginTab).equals(StringCrypt.decrypt(-249527948422611L))) {
                        Navigator.openSwitchRecPage(this, StringCrypt.decrypt(-249918790446547L));
                        return;
                    }
                }
                Navigator.openSwitchRecPage(this, StringCrypt.decrypt(-249983214955987L));
            } else if (view.getId() == R.id.helpLay) {
                Navigator.openHelp(this);
            } else if (view.getId() == R.id.lgWithFingpriLay) {
                AppHelper.showToast(getResources().getString(R.string.upComgServ), this);
            } else {
                // bokWebLay, locLay, survLay and the four social layouts have no case here and end
                // in Utils.handleClick.
                Utils.handleClick(view.getId(), this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Initializes configuration, binds and styles every view, then restores the saved tab and
     * starts the permission flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.initApp(this);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login_main_lay);
        // Everything after this runs in one try; an exception from any lookup stops binding at
        // that point with no message and leaves the later fields null.
        try {
            // ConfigManager is initialized from a fresh Config, given a timeout of -1 and has its
            // engine cache cleared; ensureInit is called before each engine access.
            Config config = new Config.Builder(this).build();
            ConfigManager.getInstance().init(config);
            ConfigManager.getInstance().ensureInit();
            ConfigManager.getInstance().engine.settings.setTimeout(-1);
            ConfigManager.getInstance().ensureInit();
            ConfigManager.getInstance().engine.cache.clear();
            typeface = Typeface.createFromAsset(getAssets(), StringCrypt.decrypt(-249098451693011L));

            tabOne = findViewById(R.id.tabOne);
            tabTwo = findViewById(R.id.tabTwo);
            tabOne.setTypeface(typeface, Typeface.BOLD);
            tabTwo.setTypeface(typeface, Typeface.BOLD);
            tabOne.setOnClickListener(this);
            tabTwo.setOnClickListener(this);

            AppHelper.screenTag = StringCrypt.decrypt(-249149991300563L);
            AppHelper.apiPath = StringCrypt.decrypt(-249154286267859L);
            mbLoginLayout = findViewById(R.id.mbLoginFromlay);
            mbCifEdit = findViewById(R.id.edtmbCif);
            try {
                // Selection and long-press menus are turned off for the CIF field; failures here
                // are ignored, so binding continues.
                mbCifEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));
                mbCifEdit.setLongClickable(false);
                mbCifEdit.setTextIsSelectable(false);
            } catch (Exception ex) {
            }

            mbPwdEdit = findViewById(R.id.edmbPwd);
            // The password fields start masked; onTouch switches them to plain input only while an
            // eye icon is held.
            mbPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            mbCifEdit.setTypeface(typeface);
            mbPwdEdit.setTypeface(typeface);
            mbPwdShowIcon = findViewById(R.id.mbPwdIcon);
            mbPwdShowIcon.setOnTouchListener(this);

            mmLoginLayout = findViewById(R.id.mmLoginFromlay);
            mmMobileEdit = findViewById(R.id.edtmmmbno);
            try {
                mmMobileEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));
                mmMobileEdit.setLongClickable(false);
                mmMobileEdit.setTextIsSelectable(false);
            } catch (Exception ex) {
            }

            mmPwdEdit = findViewById(R.id.edmmPwd);
            mmPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            mmMobileEdit.setTypeface(typeface);
            mmPwdEdit.setTypeface(typeface);
            mmPwdShowIcon = findViewById(R.id.mmPwdIcon);
            mmPwdShowIcon.setOnTouchListener(this);

            forgotPasswordText = findViewById(R.id.forgotPass);
            forgotPasswordText.setOnClickListener(this);
            newRegistrationText = findViewById(R.id.newReg);
            forgotPasswordText.setTypeface(typeface);
            newRegistrationText.setTypeface(typeface);
            newRegistrationText.setOnClickListener(this);

            loginButton = findViewById(R.id.loginBtn);
            loginButton.setTypeface(typeface, Typeface.BOLD);
            loginButton.setOnClickListener(this);

            lgWithFrgLayout = findViewById(R.id.lgWithFrgLay);
            regWithFrgLayout = findViewById(R.id.regWithFrgLay);
            lgWithFrgLayout.setOnClickListener(this);
            regWithFrgLayout.setOnClickListener(this);

            lgWithFrgText = findViewById(R.id.lgFrg);
            regWithFrgText = findViewById(R.id.regFrg);
            lgWithFrgText.setTypeface(typeface, Typeface.BOLD);
            regWithFrgText.setTypeface(typeface, Typeface.BOLD);

            lgWithFingerprintLayout = findViewById(R.id.lgWithFingpriLay);
            lgWithFingerprintText = findViewById(R.id.lgWithFingpriTxt);
            lgWithFingerprintText.setTypeface(typeface);
            lgWithFingerprintLayout.setOnClickListener(this);

            switchRecLayout = findViewById(R.id.switRecLay);
            switchRecLayout.setOnClickListener(this);
            switchRecLabel = findViewById(R.id.switRec);
            switchRecLabel.setTypeface(typeface);
            mbCifUnderline = findViewById(R.id.vewMBLoginCIF);
            mbPwdUnderline = findViewById(R.id.vewMBLoginPwd);
            mmMobileUnderline = findViewById(R.id.vewMMLoginMobile);
            mmPwdUnderline = findViewById(R.id.vewMMLoginPwd);

            bokWebLayout = findViewById(R.id.bokWebLay);
            locLayout = findViewById(R.id.locLay);
            helpLayout = findViewById(R.id.helpLay);
            surveyLayout = findViewById(R.id.survLay);
            linkedInLayout = findViewById(R.id.lindkLay);
            twitterLayout = findViewById(R.id.twittLay);
            facebookLayout = findViewById(R.id.fbLay);
            youtubeLayout = findViewById(R.id.youtubeLay);
            bokWebLayout.setOnClickListener(this);
            locLayout.setOnClickListener(this);
            helpLayout.setOnClickListener(this);
            surveyLayout.setOnClickListener(this);
            linkedInLayout.setOnClickListener(this);
            twitterLayout.setOnClickListener(this);
            facebookLayout.setOnClickListener(this);
            youtubeLayout.setOnClickListener(this);
            bokText = findViewById(R.id.bok);
            locText = findViewById(R.id.loc);
            helpText = findViewById(R.id.help);
            surveyText = findViewById(R.id.surv);
            linkedInText = findViewById(R.id.lindk);
            twitterText = findViewById(R.id.twitt);
            facebookText = findViewById(R.id.fb);
            youtubeText = findViewById(R.id.youtubetxt);
            bokText.setTypeface(typeface);
            locText.setTypeface(typeface);
            helpText.setTypeface(typeface);
            surveyText.setTypeface(typeface);
            linkedInText.setTypeface(typeface);
            twitterText.setTypeface(typeface);
            facebookText.setTypeface(typeface);
            youtubeText.setTypeface(typeface);
            switchToAccountIcon = findViewById(R.id.switToAcc);
            switchToAccountIcon.setVisibility(View.VISIBLE);
            switchToAccountIcon.setImageDrawable(getResources().getDrawable(R.drawable.eng_ar_icon));
            // The icon is made visible with the eng_ar_icon drawable and is handled by
            // SwitchAccountClickListener, not by onClick.
            switchToAccountIcon.setOnClickListener(new SwitchAccountClickListener(this));
            // Tabs are restored before permissions are requested, so the form is filled whatever
            // the permission outcome.
            updateLoginTabs();
            requestPermissionsAndInit();

        } catch (Exception e) {
        }
    }

    /**
     * Handles request 101 from either request path. An empty grantResults leaves allGranted true,
     * so a cancelled request reads device info as if it were granted. When something is denied, a
     * permission that may still show a rationale triggers checkPhonePermission; one that is denied
     * with no rationale opens a dialog offering the app settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            boolean allGranted = true;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (!allGranted) {
                boolean alwaysDenied = false;
                // The loop returns at the first permission that may show a rationale; otherwise it
                // flags any still-missing permission as denied without a rationale.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // checkPhonePermission already reads device info when it returns true, and
                        // readDeviceInfo is called again here.
                        if (checkPhonePermission()) {
                            readDeviceInfo();
                        }
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        alwaysDenied = true;
                    }
                }
                if (alwaysDenied) {
                    // The dialog cannot be cancelled, so the user must pick the settings button or
                    // cancel.
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.apPerDailogTitle))
                            .setMessage(getResources().getString(R.string.apPerDilogMsg))
                            .setPositiveButton(getResources().getString(R.string.apPerOKBtn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The intent uses a StringCrypt action and a Uri built from a
                                    // StringCrypt scheme and this app's package name;
                                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                                    Intent intent = new Intent(StringCrypt.decrypt(-248226573331923L), Uri.fromParts(StringCrypt.decrypt(-248424141827539L), getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel re-requests only permissions[0], which may show the system
                            // prompt again and lead back here.
                            checkPhonePermission();
                        }
                    }).setCancelable(false).create().show();
                }
            } else {
                if (requestCode == 101) {
                    readDeviceInfo();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-runs the permission check each time the activity returns from being stopped, so
     * permissions granted in the settings screen lead to device info being read; it runs before
     * super.onRestart.
     */
    @Override
    public void onRestart() {
        try {
            requestPermissionsAndInit();
        } catch (Exception e) {
        }
        super.onRestart();
    }

    /**
     * Shows a password in clear only while its eye icon is pressed: ACTION_DOWN switches to a
     * plain input type and ACTION_UP restores the password variation. The CIF password uses text
     * classes and the mobile password uses number classes. Returning true consumes the touch on
     * both icons; other views return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // Keyboard hiding has its own try because getCurrentFocus can be null; the icon
            // handling below runs either way.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(StringCrypt.decrypt(-251963194879443L));
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        if (view.getId() == R.id.mbPwdIcon) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mbPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Changing the input type can move the cursor, so it is set back to the length
                    // of the trimmed text.
                    mbPwdEdit.setSelection(mbPwdEdit.getText().toString().trim().length());
                    break;
                case MotionEvent.ACTION_UP:
                    mbPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mbPwdEdit.setSelection(mbPwdEdit.getText().toString().trim().length());
                    break;
            }
            return true;
        } else if (view.getId() == R.id.mmPwdIcon) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mmPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mmPwdEdit.setSelection(mmPwdEdit.getText().toString().trim().length());
                    break;
                case MotionEvent.ACTION_UP:
                    mmPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mmPwdEdit.setSelection(mmPwdEdit.getText().toString().trim().length());
                    break;
            }
            return true;
        }
        return false;
    }
}
