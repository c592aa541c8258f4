/*
 * Base class for the app's Robolectric tests. Before each test it starts a backend server in a
 * separate JVM and waits until it answers. After each test it stops it. Subclasses drive screens
 * through the static helpers. Every wait goes through waitFor, which runs the main looper so that
 * callbacks posted by the app's background requests run. Starting a screen and checking which
 * screen it opens next goes through next, which consumes the started intent.
 */
package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against a fresh stand-in backend (stubs/HotelServer) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class HotelTest {
    /**
     * Must match the port argument that startServer passes to the server process.
     */
    static final String SERVER = "http://localhost:8085/";
    private Process server;

    @Before
    public void startServer() throws Exception {
        // Uses the same Java runtime that runs the tests, and loads the server class from the test
        // classes directory.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-cp", "target/test-classes", "HotelServer", "8085")
                .redirectErrorStream(true).redirectOutput(new File("target/hotel-server.log")).start();
        // Polls for up to 20 seconds. Each refused connection raises an IOException until the
        // server listens. The last one is rethrown once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                call("user?Type=ping");
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // Waiting for the process to exit lets the next test's server bind the same port.
        // Subclasses may call this mid-test and then again here after a restart.
        server.destroy();
        server.waitFor();
    }

    /** A plain request to the backend, as hotel staff make them. */
    static String call(String pathAndQuery) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
        // Any HTTP error status makes getInputStream throw, so a caller sees the failure as an
        // IOException.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Lets the app's background calls finish until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Each round drains the main looper before testing the condition, then sleeps so the app's
        // worker threads can progress. The deadline is 15 seconds, after which the test fails with
        // the label.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start the next screen, checks it is the expected one and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes it from
        // the queue, so a later call sees only a newer start.
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, with the intent the app
        // sent.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Opens the screen from Home's tile with the backend down; waits until the progress dialog it shows has closed. */
    <T extends Activity> T openWhileDown(Home home, int tileId, Class<T> screen) throws Exception {
        // Not static, because it stops this test's server. The tile is clicked only after the
        // server has exited, so the screen's first request fails.
        stopServer();
        click(home, tileId);
        T opened = next(home, screen);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor("the progress dialog to close", () -> !progress.isShowing());
        return opened;
    }

    static boolean nothingStarted(Activity from) {
        // Peeks without consuming, so a later next call still sees any start.
        return shadowOf(from).peekNextStartedActivity() == null;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Logs in through the Login screen and waits until Home has run its checks. */
    static Home login(String user, String password) {
        Login login = start(Login.class);
        type(login, R.id.login_user, user);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_bt);
        Home home = next(login, Home.class);
        waitForGate(home);
        return home;
    }

    /** Home's last check either unlocks the service tiles or shows the overdue label. */
    static void waitForGate(Home home) {
        // Either outcome ends the wait: a click listener on the restaurant tile, or the overdue
        // label made visible.
        waitFor("Home's checks", () -> home.findViewById(R.id.res_menu).hasOnClickListeners()
                || home.findViewById(R.id.check_out_date_tv).getVisibility() == View.VISIBLE);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View view = a.findViewById(id);
        // Fails plainly on a wrong id instead of with a NullPointerException. The idle afterwards
        // runs whatever the click posted.
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String day(int fromToday) {
        // For example, day(0) is today and day(-1) is yesterday, both as dd/MM/yyyy.
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        // Compares with text.equals so that no toast yet only keeps the wait going.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown dialog holding the view with this id (a pop-up of the app's own layouts). */
    static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The isShowing check skips dialogs that were shown earlier but have since closed.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void clickIn(Dialog d, int id) {
        // Idles after the click so the dialog's handler and anything it posts have run.
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
