/*
 * Robolectric tests that walk a guest through the account screens against a running hotel backend,
 * reached through the helpers of HotelTest. The seeded guests cover each case: Anita has a current
 * stay in room 101, Maria's checkout date is past, Ravi checks out today, and Sam is not yet
 * registered. State that lasts between steps, the E_Rooms preferences file and the three cart
 * databases, is read directly, so logging out or a closed booking is shown to clear it. Most tests
 * log in first, then drive clicks and wait on background requests before asserting.
 */
package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.valvotor.e_rooms.Bar.Bar_Page;
import com.valvotor.e_rooms.Cart_Bar.BusinessClass_Order_Bar;
import com.valvotor.e_rooms.Cart_Bar.ItemDBHandler_Bar;
import com.valvotor.e_rooms.Cart_Store.BusinessClass_Order_Store;
import com.valvotor.e_rooms.Cart_Store.ItemDBHandler_Store;
import com.valvotor.e_rooms.Complaint.Complaint_Page;
import com.valvotor.e_rooms.GYM.GYM_Page;
import com.valvotor.e_rooms.Others.BusinessClass_Order;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.Request.Request_Page;
import com.valvotor.e_rooms.Restaurant.Restaurant_Page;
import com.valvotor.e_rooms.Room.Change_Pasword;
import com.valvotor.e_rooms.Room.User_Info_Page;
import com.valvotor.e_rooms.SPA.SPA_Page;
import com.valvotor.e_rooms.Stores.Stores_Page;
import com.valvotor.e_rooms.Swimming_Pool.Swmming_Pool_Page;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs: log in, register, Home, the room tile, change password, log out. */
public class AccountJobsTest extends HotelTest {

    @Test
    public void guestLogsInToHomeAndLoginLaterGoesStraightToHome() {
        Home home = login("anita@hotel.test", "anita123");
        // Anita's record gives the first name and room 101 shown here.
        assertEquals("Hi! Anita", text(home, R.id.un_home));
        assertEquals("Room No:  101", text(home, R.id.room_home));

        Login again = start(Login.class);
        // Login finishes at once because the earlier login left chkstatus at "1", and Home is what
        // it started.
        assertTrue(again.isFinishing());
        waitForGate(next(again, Home.class));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        Login login = start(Login.class);
        // The click handler checks the email before the password, so an empty form gets the email
        // prompt first; both prompts come before any request, hence toast() without waiting.
        click(login, R.id.login_bt);
        assertEquals(" Enter your Email id ", toast());
        type(login, R.id.login_user, "anita@hotel.test");
        click(login, R.id.login_bt);
        assertEquals(" Enter your Password ", toast());

        type(login, R.id.login_pwd, "wrong");
        click(login, R.id.login_bt);
        // Only the wrong password reaches the server, so this toast is awaited; the failure path
        // blanks the password and starts nothing.
        waitForToast("Invalid user name or password");
        assertEquals("", text(login, R.id.login_pwd));
        assertFalse(login.isFinishing());
        assertTrue(nothingStarted(login));
    }

    @Test
    public void newGuestRegistersWithOtpAndTheSetPasswordLogsIn() throws Exception {
        New_User register = openRegister();
        register(register, "4321");
        // OTP 4321 is the one the backend accepts for Sam, and it opens the set-password dialog.
        Dialog setPassword = dialogWith(R.id.cp_et);
        ((android.widget.EditText) setPassword.findViewById(R.id.cp_et)).setText("sam-new-1");
        clickIn(setPassword, R.id.cp_bt);
        Home home = next(register, Home.class);
        waitForGate(home);
        assertEquals("Hi! Sam", text(home, R.id.un_home));

        // Logging out and back in with the new password proves the server kept it, and Sam's
        // record gives room 104.
        Login login = logOut(home);
        type(login, R.id.login_user, "sam@hotel.test");
        type(login, R.id.login_pwd, "sam-new-1");
        click(login, R.id.login_bt);
        home = next(login, Home.class);
        waitForGate(home);
        assertEquals("Room No:  104", text(home, R.id.room_home));
        // Registration and login both ran, so the server log must now show neither the OTP nor the
        // password in a URL.
        assertNoSecretInARequestUrl();
    }

    @Test
    public void wrongOtpClearsTheFieldsAndSkipOpensHome() {
        New_User register = openRegister();
        register(register, "1111");
        waitForToast("Invalid user name, password or OTP");
        assertEquals("", text(register, R.id.reg_user));
        assertEquals("", text(register, R.id.reg_mobno));
        assertEquals("", text(register, R.id.reg_otp));
        // No showing dialog may hold cp_et: a wrong OTP must not open the set-password dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.cp_et) != null);

        register(register, "4321");
        // The skip link closes the dialog without setting a password and still opens Home.
        clickIn(dialogWith(R.id.skip_tv), R.id.skip_tv);
        Home home = next(register, Home.class);
        waitForGate(home);
        assertEquals("Hi! Sam", text(home, R.id.un_home));
    }

    @Test
    public void currentStayUnlocksTheEightServiceTilesAndGetsNoReminder() {
        Home home = login("anita@hotel.test", "anita123");
        // A checkout date still ahead keeps the overdue notice hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.check_out_date_tv).getVisibility());

        click(home, R.id.room_menu);
        assertSheetShown(home);
        // Waiting lets any reminder task finish first, so the empty list below proves no reminder
        // was sent rather than one not yet posted.
        waitForBackgroundCalls();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // tiles[i] must open screens[i]; the two arrays are kept in the same order.
        int[] tiles = {R.id.res_menu, R.id.bar_menu, R.id.store_menu, R.id.gym_menu,
                R.id.spool_menu, R.id.spa_menu, R.id.comp_menu, R.id.req_menu};
        Class<?>[] screens = {Restaurant_Page.class, Bar_Page.class, Stores_Page.class, GYM_Page.class,
                Swmming_Pool_Page.class, SPA_Page.class, Complaint_Page.class, Request_Page.class};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh Home each round, because clicking a tile finishes the current one, as the
            // isFinishing check below asserts.
            home = Robolectric.buildActivity(Home.class).setup().get();
            waitForGate(home);
            click(home, tiles[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName() + " not started", started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void pastCheckoutDateLocksTheServiceTiles() {
        Home home = login("maria@hotel.test", "maria123");
        // day(-1) is yesterday, Maria's checkout date, so the overdue notice is shown and every
        // tile is refused.
        assertEquals("* You have overcome checkout date " + day(-1), text(home, R.id.check_out_date_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.check_out_date_tv).getVisibility());

        int[] tiles = {R.id.res_menu, R.id.bar_menu, R.id.store_menu, R.id.gym_menu,
                R.id.spool_menu, R.id.spa_menu, R.id.comp_menu, R.id.req_menu};
        // answers[i] is the refusal toast for tiles[i]: the three ordering outlets, the three
        // services, then complaint and request.
        String[] answers = {"You Can't order", "You Can't order", "You Can't order", "Services not available",
                "Services not available", "Services not available", "Complaint can't be taken", "Request can't be taken"};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(answers[i], toast());
        }
        // Refused tiles start nothing and leave Home open.
        assertTrue(nothingStarted(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void bookingClosedByTheHotelEndsTheSessionOnNextHome() throws Exception {
        login("anita@hotel.test", "anita123");
        fillTheThreeCarts();
        // The staff call closes Anita's booking 1001 outside the app, while her session still says
        // logged in.
        call("staff?Type=CashPaid&bookingid=1001");

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Dialog dialog = dialogWith(R.id.title_log);
        assertEquals("Checkout successful. \nWe will wait for your Visit Again !!!", dialogText(dialog, R.id.title_log));
        assertEquals("Ok", dialogText(dialog, R.id.yes));
        // Only Ok is offered: the No button is gone, so the guest cannot stay.
        assertEquals(View.GONE, dialog.findViewById(R.id.no).getVisibility());
        clickIn(dialog, R.id.yes);

        Login login = next(home, Login.class);
        assertTrue(nothingStarted(login));
        // All three carts were filled above, so empty tables show the closed booking cleared them.
        assertCartsEmpty();
    }

    @Test
    public void roomTileShowsTheSheetAndRemindsOnCheckoutDay() {
        Home home = login("ravi@hotel.test", "ravi123");
        click(home, R.id.room_menu);
        User_Info_Page sheet = assertSheetShown(home);

        NotificationManager nm = notifications();
        // The reminder is posted by background work after the sheet opens, so the test polls for
        // it.
        waitFor("the reminder", () -> shadowOf(nm).getNotification(Home.Notification_Id_Date) != null);
        Notification reminder = shadowOf(nm).getNotification(Home.Notification_Id_Date);
        assertEquals("Reminder", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("CheckOut Date " + day(0), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        sheet.getView().findViewById(R.id.cp_bottom).performClick();
        Change_Pasword change = next(home, Change_Pasword.class);
        // The change-password screen opens with the old-password field blank.
        assertEquals("", text(change, R.id.old_pass));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndAMatchingConfirmThenTheNewOneIsAccepted() throws Exception {
        Home home = login("anita@hotel.test", "anita123");
        click(home, R.id.room_menu);
        assertSheetShown(home).getView().findViewById(R.id.cp_bottom).performClick();
        Change_Pasword change = next(home, Change_Pasword.class);

        // anita321 is not her password, so the server refuses the change and no screen starts.
        type(change, R.id.old_pass, "anita321");
        type(change, R.id.new_pass, "anita-new");
        type(change, R.id.conf_pass, "anita-new");
        click(change, R.id.cp_button);
        waitForToast("Old password is wrong");
        assertTrue(nothingStarted(change));

        type(change, R.id.old_pass, "anita123");
        type(change, R.id.new_pass, "anita-new");
        type(change, R.id.conf_pass, "anita-neW");
        click(change, R.id.cp_button);
        // A confirm that differs only in letter case is still refused, and locally, since the
        // toast is read without waiting.
        assertEquals("Confirm Password Not Match", toast());
        assertTrue(nothingStarted(change));

        type(change, R.id.conf_pass, "anita-new");
        click(change, R.id.cp_button);
        waitForGate(next(change, Home.class));
        assertNoSecretInARequestUrl();
        // Afterwards the server accepts the new password (200) and refuses the old one (400).
        assertEquals("200", loginCode("anita@hotel.test", "anita-new"));
        assertEquals("400", loginCode("anita@hotel.test", "anita123"));
    }

    @Test
    public void theSessionKeepsNoPassword() {
        login("anita@hotel.test", "anita123");
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        assertEquals("1", session.getString("chkstatus", null));
        // The password typed at login must not be any stored value; chkstatus is checked to prove
        // the session was written at all.
        assertFalse(session.getAll().containsValue("anita123"));
    }

    @Test
    public void logOutAsksAndYesEndsTheSession() {
        Home home = login("anita@hotel.test", "anita123");
        fillTheThreeCarts();

        click(home, R.id.logout_menu);
        Dialog ask = dialogWith(R.id.yes);
        assertEquals("Do you want to logout?", dialogText(ask, R.id.title_log));
        // No closes the dialog and leaves everything as it was, including the bar cart's one row.
        clickIn(ask, R.id.no);
        assertFalse(ask.isShowing());
        assertTrue(nothingStarted(home));
        assertFalse(home.isFinishing());
        assertEquals(1, new ItemDBHandler_Bar(RuntimeEnvironment.getApplication()).SelectOrder().size());

        click(home, R.id.logout_menu);
        clickIn(dialogWith(R.id.yes), R.id.yes);
        // Yes finishes Home, opens Login, and empties all three carts.
        Login login = next(home, Login.class);
        assertTrue(home.isFinishing());
        assertTrue(nothingStarted(login));
        assertCartsEmpty();
    }

    // ---- helpers of this class

    /** Login's "New user? Register" link, as a guest reaches the registration screen. */
    private static New_User openRegister() {
        Login login = start(Login.class);
        click(login, R.id.new_user_tv);
        return next(login, New_User.class);
    }

    /** Fills the registration form with the unregistered seeded guest (Sam) and this OTP. */
    private static void register(New_User screen, String otp) {
        type(screen, R.id.reg_user, "sam@hotel.test");
        type(screen, R.id.reg_mobno, "sam2026");
        type(screen, R.id.reg_otp, otp);
        click(screen, R.id.reg_bt);
    }

    /**
     * Same Yes path as logOutAsksAndYesEndsTheSession, returning the Login screen that opens.
     */
    private static Login logOut(Home home) {
        click(home, R.id.logout_menu);
        clickIn(dialogWith(R.id.yes), R.id.yes);
        return next(home, Login.class);
    }

    private static User_Info_Page assertSheetShown(Home home) {
        // Home shows the room sheet as a dialog fragment tagged "User_Info_Page"; returned so
        // callers can click inside it.
        User_Info_Page sheet = (User_Info_Page) home.getSupportFragmentManager().findFragmentByTag("User_Info_Page");
        assertNotNull("the room sheet", sheet);
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    /** The app's AsyncTasks run one after another: once a task queued now has run, those before it are done. */
    private static void waitForBackgroundCalls() {
        AtomicBoolean done = new AtomicBoolean();
        // An AtomicBoolean because the executor sets it on a worker thread while waitFor polls
        // from the test thread.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor("the background calls", done::get);
        // Then the main looper runs what the finished tasks posted back, such as their
        // onPostExecute steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The server's log records each request's URL, as access logs do: no password, OTP or session key may stand there. */
    private static void assertNoSecretInARequestUrl() throws Exception {
        // Each log line is tested against each marker, and the failure message quotes the
        // offending line.
        for (String line : Files.readAllLines(Paths.get("target/hotel-server.log")))
            for (String secret : new String[] {"pwd=", "otp=", "key="})
                assertFalse("a secret in a request URL: " + line, line.contains(secret));
    }

    /** The hotel's own check, as staff would make it (credentials in the URL, so only after assertNoSecretInARequestUrl). */
    private static String loginCode(String user, String password) throws Exception {
        return new JSONObject(call("user?Type=validuser&uname=" + user + "&pwd=" + password)).getString("resultcode");
    }

    /** One line in each outlet's cart (the screens refuse a second outlet's cart, so straight into the handlers). */
    private static void fillTheThreeCarts() {
        Context c = RuntimeEnvironment.getApplication();
        new ItemDBHandler(c).InsertOrder(new BusinessClass_Order("1", "", "Veg Soup", "100", "", "", "1", "100",
                "UP", "DOWN", "11", "", null, ""));
        new ItemDBHandler_Bar(c).InsertOrder(new BusinessClass_Order_Bar("1", "", "Lager", "150", "", "", "1", "150",
                "UP", "DOWN", "301", "", null, ""));
        new ItemDBHandler_Store(c).InsertOrder(new BusinessClass_Order_Store("1", "", "Chips", "30", "", "", "1", "30",
                "UP", "DOWN", "421", "", null, ""));
        // Each cart holds exactly one row here, so the zero counts checked later show removal, not
        // an empty start.
        assertEquals(1, new ItemDBHandler(c).SelectOrder().size());
        assertEquals(1, new ItemDBHandler_Bar(c).SelectOrder().size());
        assertEquals(1, new ItemDBHandler_Store(c).SelectOrder().size());
    }

    /**
     * SelectOrder returns every row, so zero means each table was emptied.
     */
    private static void assertCartsEmpty() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(0, new ItemDBHandler(c).SelectOrder().size());
        assertEquals(0, new ItemDBHandler_Bar(c).SelectOrder().size());
        assertEquals(0, new ItemDBHandler_Store(c).SelectOrder().size());
    }
}
