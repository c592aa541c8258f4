/*
 * Robolectric tests for the bill and checkout screens, checked against fixed figures: Anita's
 * booking 1001 runs five nights at 14000 with 1000 paid ahead, and Ravi's booking 1002 costs 2240
 * against a 3000 advance. Orders and staff actions are sent straight to the backend with call, so
 * the screens under test only read. One failure case holds requests in a queue and stops the
 * backend between them to control which one fails. Payment goes request, staff approval, then the
 * pay-now pop-up, and each path ends back on Home or Login.
 */
package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvotor.e_rooms.Billing.Bar_Order_Details;
import com.valvotor.e_rooms.Billing.Billing_Page;
import com.valvotor.e_rooms.Billing.Restaurant_Order_Details;
import com.valvotor.e_rooms.Billing.Store_Order_Details;
import com.valvotor.e_rooms.CheckOut.Checkout_Page;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The bill, the checkout request and paying (online and cash), from Home's bill and checkout tiles. */
public class BillCheckoutJobsTest extends HotelTest {

    @Test
    public void billShowsTheStayAndOutletAmountsAndEachOutletsOrderLines() throws Exception {
        placeAnitasOrders();
        Home home = login("anita@hotel.test", "anita123");
        click(home, R.id.req_bill);
        Billing_Page bill = loadedBill(next(home, Billing_Page.class));

        assertEquals(day(-2), text(bill, R.id.check_in));
        assertEquals(day(3), text(bill, R.id.check_out));
        // day(3) minus day(-2) gives the five nights shown.
        assertEquals("5", text(bill, R.id.no_days));
        // Amounts copied from the server keep two decimals; totals the app computes, like
        // tot_bill, print one.
        assertEquals(" 14000.00", text(bill, R.id.hotel_price));
        assertEquals(" 360.00", text(bill, R.id.rest_price));
        assertEquals(" 90.00", text(bill, R.id.store_price));
        assertEquals(" 150.00", text(bill, R.id.bar_price));
        assertEquals(" 0.00", text(bill, R.id.dis_amt));
        assertEquals(" 1000.00", text(bill, R.id.advn_amt));
        assertEquals(" 13600.0", text(bill, R.id.tot_bill));   // 14000 + 360 + 90 + 150 - 1000
        assertEquals(" 0.00", text(bill, R.id.ref_amt));

        // Each call returns a newly loaded bill, because going back from the order lines starts a
        // new Billing_Page.
        bill = orderLines(bill, R.id.res_view_order, Restaurant_Order_Details.class, "Paneer Tikka | 2 | 180.00 |  360.0 | placeholder");
        bill = orderLines(bill, R.id.store_view_order, Store_Order_Details.class, "Shampoo | 1 | 90.00 |  90.0 | placeholder");
        orderLines(bill, R.id.bar_view_order, Bar_Order_Details.class, "Lager | 1 | 150.00 |  150.0 | placeholder");
    }

    @Test
    public void billBelowZeroShowsANilTotalAndTheRefund() {
        Home home = login("ravi@hotel.test", "ravi123");
        click(home, R.id.req_bill);
        Billing_Page bill = loadedBill(next(home, Billing_Page.class));

        assertEquals(" 2240.00", text(bill, R.id.hotel_price));
        assertEquals(" 3000.00", text(bill, R.id.advn_amt));
        // Ravi paid more than he owes, so the total stops at 0.00 and the surplus shows as the
        // refund.
        assertEquals(" 0.00", text(bill, R.id.tot_bill));
        assertEquals(" 760.0", text(bill, R.id.ref_amt));       // 3000 - 2240
    }

    @Test
    public void billThatCannotLoadClosesItsProgressDialog() throws Exception {
        Billing_Page bill = openWhileDown(login("anita@hotel.test", "anita123"), R.id.req_bill, Billing_Page.class);
        // With no backend the total stays blank.
        assertEquals("", text(bill, R.id.tot_bill));
    }

    @Test
    public void storeBillThatCannotLoadClosesTheBillsProgressDialog() throws Exception {
        Home home = login("anita@hotel.test", "anita123");
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);   // the bill's requests run one at a time, below
        try {
            click(home, R.id.req_bill);
            Billing_Page bill = next(home, Billing_Page.class);
            // Taken now, before any request runs, so this is the progress dialog the bill opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            requests.remove(0).run();   // the stay's bill
            stopServer();               // the backend goes away before the store's bill
            // The store bill's request may be queued only after the stay's bill has run, so the
            // test waits for it.
            waitFor("the store bill's request", () -> !requests.isEmpty());
            requests.remove(0).run();
            waitFor("the bill's progress dialog to close", () -> !progress.isShowing());
            assertEquals(" 14000.00", text(bill, R.id.hotel_price));
            // The stay's figure arrived before the backend stopped; the store's failed and stays
            // blank, yet the dialog must still close.
            assertEquals("", text(bill, R.id.store_price));
            // Nothing else was queued after the failure.
            assertTrue(requests.isEmpty());
        } finally {
            // In finally so the override is removed even when an assertion above fails.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void checkoutRequestWaitsForTheStaffThenOffersThePayment() throws Exception {
        placeAnitasOrders();
        Home home = login("anita@hotel.test", "anita123");
        click(home, R.id.checkout_menu);
        Checkout_Page page = next(home, Checkout_Page.class);
        waitFor("the request button", () -> shown(page, R.id.check_req));
        assertFalse(shown(page, R.id.check_out));
        // The carousel order is hotel, restaurant, bar, store, unlike the bill's restaurant,
        // store, bar.
        assertEquals(List.of("Hotel  14000.00", "Restaurant  360.00", "Bar  150.00", "Store  90.00"), cards(page));

        click(page, R.id.check_req);
        waitFor("the pending text", () -> shown(page, R.id.check_out_tv));
        assertEquals("Checkout request sent. Waiting for approval.", text(page, R.id.check_out_tv));
        assertFalse(shown(page, R.id.check_req));
        assertFalse(shown(page, R.id.check_out));

        // Staff approval is sent straight to the backend; the page must be reopened from Home to
        // see it.
        call("staff?Type=ApproveCheckout&bookingid=1001");
        click(page, R.id.back_check);
        home = next(page, Home.class);
        waitForGate(home);
        click(home, R.id.checkout_menu);
        Checkout_Page approved = next(home, Checkout_Page.class);
        // Once approved the page offers payment and hides both the request button and the pending
        // text.
        Dialog pay = payment(approved);
        assertFalse(shown(approved, R.id.check_req));
        assertFalse(shown(approved, R.id.check_out_tv));

        assertEquals(day(-2), dialogText(pay, R.id.pop_check_in));
        assertEquals(day(3), dialogText(pay, R.id.pop_check_out));
        assertEquals("5", dialogText(pay, R.id.pop_days));
        assertEquals(" 14000.00", dialogText(pay, R.id.pop_hotel_amt));
        assertEquals(" 1000.00", dialogText(pay, R.id.pop_advn_amt));
        assertEquals(" 0.00", dialogText(pay, R.id.pop_dis_amt));
        assertEquals(" 360.00", dialogText(pay, R.id.pop_res_amt));
        assertEquals(" 150.00", dialogText(pay, R.id.pop_bar_amt));
        assertEquals(" 90.00", dialogText(pay, R.id.pop_store_amt));
        // The same 13600.0 as the bill: 14000 + 360 + 150 + 90 - 1000.
        assertEquals(" 13600.0", dialogText(pay, R.id.pop_total));
        assertEquals(" 0.00", dialogText(pay, R.id.pop_refund));
    }

    @Test
    public void checkoutPageThatCannotReachTheHotelEndsWithoutItsButtons() throws Exception {
        Checkout_Page page = openWhileDown(login("anita@hotel.test", "anita123"), R.id.checkout_menu, Checkout_Page.class);
        assertFalse(shown(page, R.id.check_req));
        assertFalse(shown(page, R.id.check_out));
    }

    @Test
    public void leavingTheCheckoutPageStopsItsCarouselTimer() {
        Home home = login("anita@hotel.test", "anita123");
        long timers = timerThreads();
        click(home, R.id.checkout_menu);
        // Built through an ActivityController so the test can drive pause, stop and destroy
        // itself.
        ActivityController<Checkout_Page> screen = Robolectric.buildActivity(Checkout_Page.class, shadowOf(home).getNextStartedActivity()).setup();
        Checkout_Page page = screen.get();
        waitFor("the request button", () -> shown(page, R.id.check_req));
        // Opening the page adds exactly one "Timer-" thread over the count taken before.
        assertEquals(timers + 1, timerThreads());

        click(page, R.id.back_check);
        assertTrue(page.isFinishing());
        screen.pause().stop().destroy();
        // Back alone only marks the page finishing; the timer thread must be gone once the
        // lifecycle reaches destroy.
        waitFor("the carousel's timer thread to end", () -> timerThreads() == timers);
    }

    @Test
    public void payOnlineClosesTheBookingAndHomeThenSignsTheGuestOut() throws Exception {
        // Checkout is requested and approved before login, so the page opens straight at payment.
        approveCheckout("1001");
        Home home = login("anita@hotel.test", "anita123");
        click(home, R.id.checkout_menu);
        Checkout_Page page = next(home, Checkout_Page.class);
        clickIn(payment(page), R.id.online_pay);
        Dialog confirm = dialogWith(R.id.tv_topic);
        assertEquals("You have chosen online payment, Please confirm", dialogText(confirm, R.id.tv_topic));
        clickIn(confirm, R.id.comp_ok);

        Home after = next(page, Home.class);
        Dialog done = dialogWith(R.id.title_log);
        assertEquals("Checkout successful. \nWe will wait for your Visit Again !!!", dialogText(done, R.id.title_log));
        assertEquals("Ok", dialogText(done, R.id.yes));
        // Ok on the success dialog leads to Login, since the booking is closed.
        clickIn(done, R.id.yes);
        next(after, Login.class);
    }

    @Test
    public void payCashShowsTheRefundAndReturnsHome() throws Exception {
        approveCheckout("1002");
        Home home = login("ravi@hotel.test", "ravi123");
        click(home, R.id.checkout_menu);
        Checkout_Page page = next(home, Checkout_Page.class);
        Dialog pay = payment(page);
        assertEquals(" 0.00", dialogText(pay, R.id.pop_total));
        assertEquals(" 760.0", dialogText(pay, R.id.pop_refund));   // advance 3000 - stay 2240

        clickIn(pay, R.id.cash_pay);
        Dialog confirm = dialogWith(R.id.tv_topic);
        assertEquals("You have chosen cash payment, Please pay cash in the counter.", dialogText(confirm, R.id.tv_topic));
        clickIn(confirm, R.id.comp_ok);
        // Cash payment ends on Home, not Login.
        waitForGate(next(page, Home.class));
    }

    // ---------------------------------------------------------------- helpers of this class

    /** Puts orders on the backend directly (the ordering screens are tested elsewhere): one item per outlet. */
    private static void placeAnitasOrders() throws Exception {
        order("1", "12", 2);    // restaurant: Paneer Tikka 2 x 180 = 360
        order("7", "402", 1);   // store: Shampoo 90
        order("3", "301", 1);   // bar: Lager 150
    }

    private static void order(String costCentre, String item, int qty) throws Exception {
        // The description holds non-ASCII characters, so it is URL-encoded as UTF-8 before joining
        // the query.
        String line = "I\u00BB0\u00BB" + item + "\u00BB\u00BB" + qty + "\u00BB0\u00BB10:00\u00BB\u00BB0\u00BB\u00BB\u00BB\u00BF";
        // bookingid 1001 ties every order to the booking the Anita tests use; costCentre picks the
        // outlet, as the calls in placeAnitasOrders show.
        String answer = call("order?Types=InsertOrderList&Type=I&TableMasterId=14&CustomerId=501&bookingid=1001&CostCenterId="
                + costCentre + "&Description=" + URLEncoder.encode(line, StandardCharsets.UTF_8));
        // The whole answer is the assertion message, so a refusal shows what the server said.
        assertTrue(answer, answer.contains("\"resultcode\":\"200\""));
    }

    /** The guest asks for checkout (the app's own request call) and the staff approve it. */
    private static void approveCheckout(String booking) throws Exception {
        call("checkout?Type=chkroomboy&bookingid=" + booking);
        call("staff?Type=ApproveCheckout&bookingid=" + booking);
    }

    private static Billing_Page loadedBill(Billing_Page bill) {
        // A toast also ends the wait, so an error shows up in the assertions that follow rather
        // than as a timeout.
        waitFor("the bill's total", () -> !text(bill, R.id.tot_bill).isEmpty() || toast() != null);
        return bill;
    }

    /** Opens an outlet's order lines from the bill, checks them, and goes back to a loaded bill. */
    private static Billing_Page orderLines(Billing_Page bill, int link, Class<? extends Activity> screen, String expected) {
        click(bill, link);
        Activity lines = next(bill, screen);
        ListView list = lines.findViewById(R.id.listview_od);
        // Either a filled list or the no-records view ends the wait; with no adapter the rows stay
        // empty and the comparison below fails with both lists shown.
        waitFor(screen.getSimpleName() + "'s lines", () -> list.getAdapter() != null || shown(lines, R.id.linear_norecords));
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with no recycled view builds each row afresh.
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.i_name_od) + " | " + text(row, R.id.i_oty_od) + " | "
                    + text(row, R.id.i_price_od) + " | " + text(row, R.id.i_total_od) + " | " + picture(row));
        }
        assertEquals(List.of(expected), rows);
        click(lines, R.id.back_od);
        // Back starts a new bill screen, which is loaded again before returning.
        return loadedBill(next(lines, Billing_Page.class));
    }

    /** The carousel's cards as "title price", built by the page's own adapter. */
    private static List<String> cards(Checkout_Page page) {
        PagerAdapter adapter = ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter();
        FrameLayout box = new FrameLayout(page);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A throwaway FrameLayout serves as container, so the cards are built outside the
            // page's ViewPager.
            View card = (View) adapter.instantiateItem(box, i);
            cards.add(text(card, R.id.title_s) + " " + text(card, R.id.price_s));
        }
        return cards;
    }

    /** Waits until the approved checkout has read the pay-now details, then opens the payment pop-up. */
    private static Dialog payment(Checkout_Page page) {
        // Visible is not enough: the click is made only once the button also has its listener.
        waitFor("the checkout button", () -> shown(page, R.id.check_out) && page.findViewById(R.id.check_out).hasOnClickListeners());
        click(page, R.id.check_out);
        return dialogWith(R.id.pop_total);
    }

    private static long timerThreads() {
        // Counts live threads whose names start with "Timer-", the default names java.util.Timer
        // gives its threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** An order line without a picture shows the launcher art in its place. */
    private static String picture(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.i_image_od)).getDrawable();
        // A missing drawable counts as resource 0 and reads as "none".
        int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return res == R.mipmap.ic_launcher_foreground || res == R.mipmap.ic_launcher ? "placeholder" : "none";
    }
}
