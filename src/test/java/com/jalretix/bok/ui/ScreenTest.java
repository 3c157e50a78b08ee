/*
 * Base for the login-screen tests. Before each test, it empties ClickGuard's static map and starts
 * a BankServer, which is stopped afterwards. Tests call open first, because click and settle read
 * the activity field that open sets. settle pumps the main looper until the activity's login task
 * has finished.
 */
package com.jalretix.bok.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.BankServer;
import unnamed.ClickGuard;
import unnamed.Prefs;

/** Opens the login screen with the bank server's stand-in listening. */
public abstract class ScreenTest {

    protected BankServer server;
    protected LoginActivity activity;

    @Before
    public void startServer() throws Exception {
        // The field is static, read with get(null), so without this clear, entries from one test
        // would carry over into the next in the same JVM.
        Field granted = ClickGuard.class.getDeclaredField("granted");
        granted.setAccessible(true);
        ((Map<?, ?>) granted.get(null)).clear();
        server = new BankServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // server stays null if the BankServer constructor threw, for example when the port is
        // busy.
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the screen and drops the permission request it starts with. */
    protected LoginActivity open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Clicks a view, then lets the login tasks it starts (and their retries) run to their end. */
    protected void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void settle() throws InterruptedException {
        // It tries up to 500 rounds with 10 ms sleeps, so it waits at least five seconds in all.
        // It then returns without failing, even if the task is still running. It returns at once
        // when no login task was ever started.
        for (int i = 0; i < 500; i++) {
            // Idling runs the main-thread work the task posts. The sleep gives its background
            // thread time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.loginTask == null || activity.loginTask.getStatus() == AsyncTask.Status.FINISHED) {
                return;
            }
            Thread.sleep(10);
        }
    }
}
