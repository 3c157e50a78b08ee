// Stand-in for the bank's server, which can't be had here: a small HTTP server on the port of the app's
// server address setting (R.string.server_url), with its own table of users. It answers the MB login and the
// two steps of the MM login as the app reads them; the hidden field names and values are StringCrypt tokens.
package stubs;

import android.content.Context;

import com.jalretix.bok.ui.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.StringCrypt;
import unnamed.Utils;

public class BankServer {

    /** MB users: customer number, password, login type, name, branch, account, the device it is bound to (or null). */
    static final String[][] MB_USERS = {
            {"100200", "pass1234", StringCrypt.decrypt(-250666114756051L), "Amal Hassan", "North", "0011223344", null},
            {"100300", "word5678", "retail", "Omar Saleh", "East", "0022334455", null},
            {"100400", "bound999", StringCrypt.decrypt(-250666114756051L), "Sara Ali", "West", "0033445566", "device-7"},
    };
    /** MM users: mobile number, PIN, wallet. */
    static final String[][] MM_USERS = {
            {"001234567890", "4321", "W-5001"},
    };

    /** Every request's parameters, in the order they came. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Set<String> challenges = Collections.synchronizedSet(new HashSet<String>());
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    /** Listens on the port of the app's server address setting. */
    public BankServer(Context context) throws IOException {
        int port = URI.create(context.getString(R.string.server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(params);
        String service = String.valueOf(params.get(Constants.KEY_SERVICE));
        JSONObject reply;
        try {
            if (service.equals(Constants.MB_LOGIN_SERVICE)) {
                reply = mbLogin(params);
            } else if (service.equals(Constants.MM_CHALLENGE_SERVICES[0])) {
                reply = challenge();
            } else if (service.equals(Constants.MM_LOGIN_SERVICES[0])) {
                reply = mmLogin(params);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] answer = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject mbLogin(Map<String, String> params) throws JSONException {
        for (String[] user : MB_USERS) {
            if (user[0].equals(params.get(Constants.KEY_USER)) && user[1].equals(params.get(Constants.KEY_PASSWORD))) {
                boolean elsewhere = user[6] != null && !user[6].equals(params.get(Constants.KEY_ANDROID_ID));
                return new JSONObject()
                        .put("code", "0")
                        .put("status", elsewhere ? StringCrypt.decrypt(-250258092862931L) : "OK")
                        .put("message", elsewhere ? "This login is open on another device. Log in here?" : "Welcome")
                        .put("success", true).put("linked", true).put("active", true)
                        .put("sessionId", UUID.randomUUID().toString())
                        .put("loginType", user[2]).put("role", "customer")
                        .put("customerId", user[0]).put("username", user[3]).put("branch", user[4])
                        .put("options", new JSONObject().put("OPT_ACCOUNT_NUMBER", Utils.encrypt(user[5])))
                        .put(StringCrypt.decrypt(-250588805344723L), new JSONArray().put(user[5]))
                        .put(StringCrypt.decrypt(-251529403182547L), user[0])
                        .put(StringCrypt.decrypt(-251623892463059L), user[3])
                        .put(StringCrypt.decrypt(-251757036449235L), user[4])
                        .put(StringCrypt.decrypt(-251838640827859L), user[5]);
            }
        }
        return new JSONObject().put("code", StringCrypt.decrypt(-250232323059155L)).put("message", "Wrong customer number or password");
    }

    private JSONObject challenge() throws JSONException {
        String challenge = Long.toHexString(random.nextLong());
        challenges.add(challenge);
        return new JSONObject().put("code", "0").put("loginMethod", StringCrypt.decrypt(-250382646914515L))
                .put("challenge", challenge).put("sessionToken", "Challenge issued");
    }

    private JSONObject mmLogin(Map<String, String> params) throws JSONException {
        String challenge = params.get(Constants.PARAM_KEYS[3]);
        if (challenge != null && challenges.remove(challenge)) {
            for (String[] user : MM_USERS) {
                if (user[0].equals(params.get(Constants.PARAM_KEYS[0]))
                        && AppHelper.computeHash(params.get(Constants.PARAM_KEYS[2]), user[1], challenge).equals(params.get(Constants.PARAM_KEYS[1]))) {
                    return new JSONObject().put("code", "0").put("loginMethod", StringCrypt.decrypt(-250382646914515L))
                            .put("sessionToken", "Welcome").put(StringCrypt.decrypt(-250455661358547L), user[2])
                            .put("address", "12 Market Street").put("signature", "sig-" + user[2])
                            .put("deviceKey", UUID.randomUUID().toString());
                }
            }
        }
        return new JSONObject().put("code", "1").put("loginMethod", "denied").put("sessionToken", "Wrong mobile number or PIN");
    }
}
