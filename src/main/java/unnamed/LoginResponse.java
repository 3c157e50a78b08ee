/*
 * Parses the answer once in the constructor and then serves every field on demand from the held
 * JSONObject. The text fields go through getValue, so a missing field is never null. The top-level
 * "options" object is copied into a plain map up front. The raw text is kept so that persist can
 * store the answer exactly as it arrived, encrypted with Utils. A malformed answer throws
 * JSONException from the constructor, so no instance exists for it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The server's JSON answer to a login request. A missing text field reads as "". */
public class LoginResponse {

    private final String raw;
    private final JSONObject json;
    /** The answer's options; OPT_ACCOUNT_NUMBER comes encrypted. */
    public final Map<String, String> options = new HashMap<String, String>();

    public LoginResponse(String output) throws JSONException {
        raw = output;
        json = new JSONObject(output);
        // optJSONObject gives null when "options" is missing or is not an object, so options then
        // stays empty.
        JSONObject given = json.optJSONObject("options");
        if (given != null) {
            for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys come from keys(), so every key exists here, and getString turns a number
                // value into its text.
                options.put(key, given.getString(key));
            }
        }
    }

    public String getValue(String key) {
        // optString gives "" when the key is absent, and every text getter below relies on this.
        return json.optString(key);
    }

    public List<String> getAccountList(String key) {
        List<String> list = new ArrayList<String>();
        JSONArray array = json.optJSONArray(key);
        // The null check in the loop condition gives an empty list when the key is missing or is
        // not an array, and elements that are not strings are turned into text.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String decryptValue(String value) {
        // Gives "" for anything Utils.encrypt did not produce, so a wrong or damaged option value
        // reads as empty.
        return Utils.decrypt(value);
    }

    /** Keeps the answer, encrypted, for the next screens. */
    public void persist(Context context) {
        // The raw text is stored rather than a re-serialised form, so key order and formatting
        // survive, and it is encrypted with a fresh IV on each call.
        Prefs.putString(Prefs.KEY_RESPONSE, Utils.encrypt(raw), context);
    }

    public boolean isSuccess() {
        // optBoolean gives false when the field is missing, so an answer without "success" counts
        // as a failure. The same holds for linked and active.
        return json.optBoolean("success");
    }

    public boolean isAccountLinked() {
        return json.optBoolean("linked");
    }

    public boolean isActive() {
        return json.optBoolean("active");
    }

    public String getMessage() {
        // Each getter below reads one top-level field of the same name through getValue.
        return getValue("message");
    }

    public String getAltMessage() {
        return getValue("altMessage");
    }

    public String getCode() {
        return getValue("code");
    }

    public String getStatus() {
        return getValue("status");
    }

    public String getSessionId() {
        return getValue("sessionId");
    }

    public String getSessionCode() {
        return getValue("sessionCode");
    }

    public String getSessionToken() {
        return getValue("sessionToken");
    }

    public String getLoginType() {
        return getValue("loginType");
    }

    public String getLoginMethod() {
        return getValue("loginMethod");
    }

    public String getAuthType() {
        return getValue("authType");
    }

    public String getChallenge() {
        return getValue("challenge");
    }

    public String getRole() {
        return getValue("role");
    }

    public String getCustomerId() {
        return getValue("customerId");
    }

    public String getUsername() {
        return getValue("username");
    }

    public String getBranch() {
        return getValue("branch");
    }

    public String getDepartment() {
        return getValue("department");
    }

    public String getEmail() {
        return getValue("email");
    }

    public String getMobile() {
        return getValue("mobile");
    }

    public String getAddress() {
        return getValue("address");
    }

    public String getSignature() {
        return getValue("signature");
    }

    public String getDeviceKey() {
        return getValue("deviceKey");
    }

    public String getTokenValue() {
        return getValue("tokenValue");
    }

    public String getAccountStatus() {
        return getValue("accountStatus");
    }
}
