/*
 * End-to-end ordering tests for the three outlets: restaurant, bar and store. Each test logs in as
 * a current guest, opens an outlet from Home and fills its cart through the item grid. It checks
 * the badge, the cart rows and the totals, sends the order, then reads the order back from
 * Billing. The helpers locate views by the text they show and wait for layout before reading rows,
 * so the checks see laid-out screens. Three tests stop the server before opening the cart, so the
 * first send fails, and start it again before the second.
 */
package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvotor.e_rooms.Bar.Bar_Page;
import com.valvotor.e_rooms.Billing.Bar_Order_Details;
import com.valvotor.e_rooms.Billing.Billing_Page;
import com.valvotor.e_rooms.Billing.Restaurant_Order_Details;
import com.valvotor.e_rooms.Billing.Store_Order_Details;
import com.valvotor.e_rooms.Cart.Cart_Page;
import com.valvotor.e_rooms.Cart_Bar.CArt_Bar;
import com.valvotor.e_rooms.Cart_Store.CArt_Store;
import com.valvotor.e_rooms.Restaurant.Restaurant_Page;
import com.valvotor.e_rooms.Stores.Stores_Page;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Ordering from the restaurant, the bar and the store through their menus and carts, the order
 * then showing in Billing; one cart at a time; the cart totals. A tall screen, so every menu item is on it.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class OrderingJobsTest extends HotelTest {

    /**
     * Also the cart-total slip: the cart's total on opening sums the line totals, and + or − in the cart stores the
     * new line total (unit price x quantity), as the reopened cart shows. The bar and store jobs check their carts alike.
     */
    @Test
    public void restaurantOrderIsSentAndBilled() {
        // Before any chip is tapped, the grid lists the items of every category in menu order.
        Restaurant_Page menu = outlet(R.id.res_menu, Restaurant_Page.class);
        assertEquals(Arrays.asList("Starters", "Main Course"), chips(menu));
        assertEquals(Arrays.asList("Veg Soup", "Paneer Tikka", "Veg Biryani", "Butter Naan"), items(menu));
        chip(menu, "Main Course");
        assertEquals(Arrays.asList("Veg Biryani", "Butter Naan"), items(menu));

        // common_plus adds an item not yet in the cart, and img_plus and min_img then change its
        // quantity. Traced: add gives 1, plus gives 2, minus gives 1, plus gives 2, and adding the
        // naan gives a badge of 3.
        tap(item(menu, "Veg Biryani"), R.id.common_plus);
        assertEquals("1", badge(menu));
        tap(item(menu, "Veg Biryani"), R.id.img_plus);
        assertEquals("2", badge(menu));
        tap(item(menu, "Veg Biryani"), R.id.min_img);
        assertEquals("1", badge(menu));
        tap(item(menu, "Veg Biryani"), R.id.img_plus);
        tap(item(menu, "Butter Naan"), R.id.common_plus);
        assertEquals("3", badge(menu));

        click(menu, R.id.linear_gotocart);
        Cart_Page cart = next(menu, Cart_Page.class);
        // Rows are 220 x 2 = 440 and 40 x 1 = 40. The total on opening is 480, shown with one
        // decimal, while totals changed by + or − in the cart show two decimals.
        assertEquals(Arrays.asList("Veg Biryani 220.00 x 2 = 440.00", "Butter Naan 40.00 x 1 = 40.00"), lines(cart));
        assertEquals("480.0", total(cart));
        tap(line(cart, "Veg Biryani"), R.id.Tot_Down);
        tap(line(cart, "Butter Naan"), R.id.Tot_Up);
        assertEquals(Arrays.asList("Veg Biryani 220.00 x 1 = 220.00", "Butter Naan 40.00 x 2 = 80.00"), lines(cart));
        // After the taps, 220 x 1 + 40 x 2 = 300.
        assertEquals("300.00", total(cart));
        // The badge after returning is 1 + 2 = 3, so the menu counts the quantities the cart
        // stored.
        cart = reopen(cart, Restaurant_Page.class, "3", Cart_Page.class);
        assertEquals(Arrays.asList("Veg Biryani 220.00 x 1 = 220.00", "Butter Naan 40.00 x 2 = 80.00"), lines(cart));
        assertEquals("300.0", total(cart));

        // R-0001 is the first restaurant order number from the server started for this test.
        Home home = order(cart, "R-0001");
        // The notification id differs per outlet: 1 here, 2 for the bar and 3 for the store.
        assertEquals("Order R-0001: Your Order Sent successfully", notification(1));
        Billing_Page bill = billing(home);
        assertEquals(" 300.00", text(bill, R.id.rest_price));
        assertEquals(" 13300.0", text(bill, R.id.tot_bill));   // 14000.00 room + 300.00 - 1000.00 advance
        click(bill, R.id.res_view_order);
        // Billing's order rows show line totals with one decimal, unlike the cart's two.
        assertEquals(Arrays.asList("Veg Biryani 220.00 x 1 = 220.0", "Butter Naan 40.00 x 2 = 80.0"),
                orderLines(next(bill, Restaurant_Order_Details.class)));
    }

    @Test
    public void barOrderIsSentAndBilled() {
        // Starts with the items of both categories; the Mocktails chip narrows the grid to one.
        Bar_Page menu = outlet(R.id.bar_menu, Bar_Page.class);
        assertEquals(Arrays.asList("Beer", "Mocktails"), chips(menu));
        assertEquals(Arrays.asList("Lager", "Stout", "Virgin Mojito"), items(menu));
        chip(menu, "Mocktails");
        assertEquals(Arrays.asList("Virgin Mojito"), items(menu));
        tap(item(menu, "Virgin Mojito"), R.id.common_plus);
        tap(item(menu, "Virgin Mojito"), R.id.img_plus);
        assertEquals("2", badge(menu));

        click(menu, R.id.linear_gotocart);
        CArt_Bar cart = next(menu, CArt_Bar.class);
        // 120 x 2 = 240. One Tot_Up then gives 120 x 3 = 360.
        assertEquals(Arrays.asList("Virgin Mojito 120.00 x 2 = 240.00"), lines(cart));
        assertEquals("240.0", total(cart));
        tap(line(cart, "Virgin Mojito"), R.id.Tot_Up);
        assertEquals("360.00", total(cart));
        cart = reopen(cart, Bar_Page.class, "3", CArt_Bar.class);
        assertEquals(Arrays.asList("Virgin Mojito 120.00 x 3 = 360.00"), lines(cart));
        assertEquals("360.0", total(cart));

        Home home = order(cart, "B-0001");
        assertEquals("Order B-0001: Your Order Sent successfully", notification(2));
        Billing_Page bill = billing(home);
        assertEquals(" 360.00", text(bill, R.id.bar_price));
        click(bill, R.id.bar_view_order);
        assertEquals(Arrays.asList("Virgin Mojito 120.00 x 3 = 360.0"), orderLines(next(bill, Bar_Order_Details.class)));
    }

    /** The store's cart (CArt_Store) is reached by Stores_Page's cart button; − at 1 asks, then drops the line. */
    @Test
    public void storeOrderIsSentAndBilledAfterALineIsDeleted() {
        Stores_Page menu = outlet(R.id.store_menu, Stores_Page.class);
        assertEquals(Arrays.asList("Toiletries", "Snacks"), chips(menu));
        assertEquals(Arrays.asList("Toothbrush", "Shampoo", "Chips"), items(menu));
        chip(menu, "Toiletries");
        assertEquals(Arrays.asList("Toothbrush", "Shampoo"), items(menu));
        tap(item(menu, "Toothbrush"), R.id.common_plus);
        tap(item(menu, "Shampoo"), R.id.common_plus);
        tap(item(menu, "Shampoo"), R.id.img_plus);
        assertEquals("3", badge(menu));

        click(menu, R.id.linear_gotocart);
        CArt_Store cart = next(menu, CArt_Store.class);
        // 50 x 1 + 90 x 2 = 230.
        assertEquals(Arrays.asList("Toothbrush 50.00 x 1 = 50.00", "Shampoo 90.00 x 2 = 180.00"), lines(cart));
        assertEquals("230.0", total(cart));
        // Tot_Down on a line at quantity 1 opens a confirmation instead of going to 0. Confirming
        // drops the line and leaves 180.
        tap(line(cart, "Toothbrush"), R.id.Tot_Down);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning: Are You Sure You Want delete?...", shadowOf(ask).getTitle() + ": " + shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handler and the list update it posts.
        idle();
        assertEquals(Arrays.asList("Shampoo 90.00 x 2 = 180.00"), lines(cart));
        assertEquals("180.00", total(cart));
        tap(line(cart, "Shampoo"), R.id.Tot_Up);
        // 90 x 3 = 270, which the reopened menu's badge also shows as 3.
        assertEquals("270.00", total(cart));
        cart = reopen(cart, Stores_Page.class, "3", CArt_Store.class);
        assertEquals(Arrays.asList("Shampoo 90.00 x 3 = 270.00"), lines(cart));
        assertEquals("270.0", total(cart));

        Home home = order(cart, "S-0001");
        assertEquals("Order S-0001: Your Order Sent successfully", notification(3));
        Billing_Page bill = billing(home);
        assertEquals(" 270.00", text(bill, R.id.store_price));
        click(bill, R.id.store_view_order);
        assertEquals(Arrays.asList("Shampoo 90.00 x 3 = 270.0"), orderLines(next(bill, Store_Order_Details.class)));
    }

    /** With items in the restaurant's cart the store refuses to add; "Clear" empties the cart. */
    @Test
    public void oneCartAtATimeUntilTheCartIsCleared() {
        Restaurant_Page menu = outlet(R.id.res_menu, Restaurant_Page.class);
        tap(item(menu, "Veg Soup"), R.id.common_plus);
        assertEquals("1", badge(menu));

        // Leaving the menu goes back to Home, which runs its checks again before its tiles
        // respond.
        click(menu, R.id.back_rest);
        Home home = next(menu, Home.class);
        waitForGate(home);
        Stores_Page store = open(home, R.id.store_menu, Stores_Page.class);
        tap(item(store, "Chips"), R.id.common_plus);
        // The store refuses an item while the restaurant's cart holds one, so its badge stays 0.
        waitForSnackbar(store, "Please send or clear previous cart");
        assertEquals("0", badge(store));

        click(store, R.id.back_store);
        home = next(store, Home.class);
        waitForGate(home);
        menu = open(home, R.id.res_menu, Restaurant_Page.class);
        // The restaurant's cart survived the detour through Home and the store.
        assertEquals("1", badge(menu));
        click(menu, R.id.linear_gotocart);
        Cart_Page cart = next(menu, Cart_Page.class);
        click(cart, R.id.TotalAdd_items_clear);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning: Are You Sure You Want Delete All ?...", shadowOf(ask).getTitle() + ": " + shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming Clear takes the guest back to the restaurant menu, whose badge is then 0.
        menu = next(cart, Restaurant_Page.class);
        waitForMenu(menu);
        assertEquals("0", badge(menu));
        click(menu, R.id.linear_gotocart);
        waitForSnackbar(menu, "No Order in your cart");
        // With an empty cart the cart button shows a snackbar and opens no screen.
        assertTrue(nothingStarted(menu));
    }

    /**
     * A grid row reused for an item not in the cart shows that item afresh; the cart opened while the server
     * is down and with a decimal comma still opens; the first order fails, the second is sent once and with its date.
     */
    @Test
    public void restaurantOrderIsSentOnceAfterAFailedTry() throws Exception {
        Restaurant_Page menu = outlet(R.id.res_menu, Restaurant_Page.class);
        tap(item(menu, "Veg Soup"), R.id.common_plus);
        tap(item(menu, "Veg Soup"), R.id.img_plus);
        // The reused Veg Soup row must show Paneer Tikka's add control, not Veg Soup's quantity
        // controls. Adding through it makes 2 + 1 = 3.
        tap(reused(menu, "Veg Soup", "Paneer Tikka"), R.id.common_plus);
        assertEquals("3", badge(menu));

        // Expected total 100 x 2 + 180 x 1 = 380, shown with a decimal point even under the German
        // locale.
        Home home = order(afterAFailedTry(menu, Cart_Page.class, "380.0"), "R-0001");
        // The logged request is the failure message, so a missing date shows what was sent.
        assertTrue(sentOrder(), sentOrder().contains("OrderDate=" + day(0)));
        Billing_Page bill = billing(home);
        click(bill, R.id.res_view_order);
        assertEquals(Arrays.asList("Veg Soup 100.00 x 2 = 200.0", "Paneer Tikka 180.00 x 1 = 180.0"),
                orderLines(next(bill, Restaurant_Order_Details.class)));
    }

    /** As the restaurant's, and the order's lines carry the 24-hour time. */
    @Test
    public void barOrderIsSentOnceAfterAFailedTry() throws Exception {
        Bar_Page menu = outlet(R.id.bar_menu, Bar_Page.class);
        tap(item(menu, "Lager"), R.id.common_plus);
        tap(item(menu, "Lager"), R.id.img_plus);
        tap(reused(menu, "Lager", "Stout"), R.id.common_plus);
        assertEquals("3", badge(menu));

        // Expected total 150 x 2 + 200 x 1 = 500.
        Home home = order(afterAFailedTry(menu, CArt_Bar.class, "500.0"), "B-0001");
        assertTrue(sentOrder(), sentOrder().contains("OrderDate=" + day(0)));
        // The hour is 15, or 16 if the UTC hour turned between computing the zone's offset and
        // reading the clock. Local time is 15:00 only while the zone set in afterAFailedTry is in
        // force.
        assertTrue(sentOrder(), Pattern.compile("»1[56]:\\d\\d»").matcher(sentOrder()).find());
        Billing_Page bill = billing(home);
        click(bill, R.id.bar_view_order);
        assertEquals(Arrays.asList("Lager 150.00 x 2 = 300.0", "Stout 200.00 x 1 = 200.0"),
                orderLines(next(bill, Bar_Order_Details.class)));
    }

    /** As the bar's. */
    @Test
    public void storeOrderIsSentOnceAfterAFailedTry() throws Exception {
        Stores_Page menu = outlet(R.id.store_menu, Stores_Page.class);
        tap(item(menu, "Toothbrush"), R.id.common_plus);
        tap(item(menu, "Toothbrush"), R.id.img_plus);
        tap(reused(menu, "Toothbrush", "Shampoo"), R.id.common_plus);
        assertEquals("3", badge(menu));

        // Expected total 50 x 2 + 90 x 1 = 190.
        Home home = order(afterAFailedTry(menu, CArt_Store.class, "190.0"), "S-0001");
        assertTrue(sentOrder(), sentOrder().contains("OrderDate=" + day(0)));
        assertTrue(sentOrder(), Pattern.compile("»1[56]:\\d\\d»").matcher(sentOrder()).find());
        Billing_Page bill = billing(home);
        click(bill, R.id.store_view_order);
        assertEquals(Arrays.asList("Toothbrush 50.00 x 2 = 100.0", "Shampoo 90.00 x 1 = 90.0"),
                orderLines(next(bill, Store_Order_Details.class)));
    }

    // ---------------------------------------------------------------- helpers of this class

    /** Anita (a current stay) logs in and opens an outlet from its Home tile; waits for its menu. */
    private static <T extends Activity> T outlet(int tile, Class<T> page) {
        // Logs in as the test guest with a current stay, so Home unlocks the outlet tiles.
        return open(login("anita@hotel.test", "anita123"), tile, page);
    }

    private static <T extends Activity> T open(Home home, int tile, Class<T> page) {
        click(home, tile);
        T menu = next(home, page);
        // The menu is loaded by background requests, so reading it right after start would find
        // empty views.
        waitForMenu(menu);
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the category chips and the item grid hold the server's lists and are laid out. */
    private static void waitForMenu(Activity menu) {
        GridView grid = menu.findViewById(R.id.item_list_grid);
        RecyclerView chips = menu.findViewById(R.id.cat_listview);
        // Matching child counts to adapter counts means every row is laid out, which the tall
        // screen makes possible. The layout-requested checks wait for pending passes.
        waitFor("the menu of " + menu.getClass().getSimpleName(), () -> chips.getAdapter() != null && grid.getAdapter() != null
                && chips.getChildCount() == chips.getAdapter().getItemCount() && grid.getChildCount() == grid.getAdapter().getCount()
                && !chips.isLayoutRequested() && !grid.isLayoutRequested());
    }

    private static List<String> chips(Activity menu) {
        return texts(menu.findViewById(R.id.cat_listview), R.id.cat_name);
    }

    private static List<String> items(Activity menu) {
        return texts(menu.findViewById(R.id.item_list_grid), R.id.item_name);
    }

    /** Taps a category chip and waits for the grid to show that category's items. */
    private static void chip(Activity menu, String name) {
        GridView grid = menu.findViewById(R.id.item_list_grid);
        // The tap is expected to give the grid a new adapter. Waiting for one other than this
        // instance keeps the old category's rows from passing the check.
        Adapter before = grid.getAdapter();
        // The chip is found by its text among the laid-out chips.
        child(menu.findViewById(R.id.cat_listview), R.id.cat_name, name).performClick();
        waitFor("the items of " + name, () -> grid.getAdapter() != null && grid.getAdapter() != before
                && grid.getChildCount() == grid.getAdapter().getCount() && !grid.isLayoutRequested());
    }

    private static View item(Activity menu, String name) {
        return child(menu.findViewById(R.id.item_list_grid), R.id.item_name, name);
    }

    private static String badge(Activity menu) {
        // The badge over the cart button; the tests read it as the sum of quantities.
        return text(menu, R.id.cart_qty);
    }

    /** The cart's rows as the guest reads them: name, unit price, quantity and line total. */
    private static List<String> lines(Activity cart) {
        // Reads the laid-out children, so only rows on screen count; the tall screen keeps all of
        // them there.
        ListView list = laidOut(cart);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads as, for example, "Veg Biryani 220.00 x 2 = 440.00".
            out.add(text(row, R.id.Tot_Itemnames) + " " + text(row, R.id.Tot_price) + " x " + text(row, R.id.Tot_quantity)
                    + " = " + text(row, R.id.Tot_Total));
        }
        return out;
    }

    private static View line(Activity cart, String name) {
        return child(laidOut(cart), R.id.Tot_Itemnames, name);
    }

    private static ListView laidOut(Activity cart) {
        ListView list = cart.findViewById(R.id.view_cart_list);
        // Rows are read only when every adapter row has a child view and no layout is pending.
        waitFor("the cart's rows", () -> list.getAdapter() != null && !list.isLayoutRequested()
                && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    /** Back from the cart to the menu, whose badge counts the stored quantities, and into the cart again. */
    private static <C extends Activity> C reopen(Activity cart, Class<? extends Activity> menuPage, String badge, Class<C> cartPage) {
        // The cart's back button starts the menu screen, not Home.
        click(cart, R.id.back_cart);
        Activity menu = next(cart, menuPage);
        waitForMenu(menu);
        // Compares the badge with the quantities expected to be stored, before opening the cart
        // again.
        assertEquals(badge, badge(menu));
        click(menu, R.id.linear_gotocart);
        return next(menu, cartPage);
    }

    private static String total(Activity cart) {
        return text(cart, R.id.Tt_Amount);
    }

    /** Sends the cart, checks the order number and greeting in the dialog, and confirms: back at Home. */
    private static Home order(Activity cart, String orderNo) {
        click(cart, R.id.TotalAdd_items);
        // The confirmation is a dialog built from the app's layout, found by its order number
        // view.
        Dialog sent = dialogWith(R.id.Order_id);
        assertEquals(orderNo, dialogText(sent, R.id.Order_id));
        assertEquals(" Dear Anita,", dialogText(sent, R.id.cusr_name));
        // Confirming is what shows the toast and starts Home.
        clickIn(sent, R.id.but_order);
        assertEquals("Your order sent successfully...", toast());
        Home home = next(cart, Home.class);
        waitForGate(home);
        return home;
    }

    /** The grid's view of one item reused for another item, as the grid does with a row scrolled out of sight. */
    private static View reused(Activity menu, String shown, String other) {
        GridView grid = menu.findViewById(R.id.item_list_grid);
        // Passing the shown item's view as convertView makes the adapter rebind it to the other
        // item's position, as the grid does on scrolling.
        return grid.getAdapter().getView(items(menu).indexOf(other), item(menu, shown), grid);
    }

    /**
     * Opens the cart while the server is down, in a German afternoon (decimal comma, 15:00 local time), checks its total,
     * and orders in vain; then brings the server back and returns the cart.
     */
    private <C extends Activity> C afterAFailedTry(Activity menu, Class<C> cartPage, String total) throws Exception {
        // Saves the JVM defaults so the finally block can put them back, even if opening the cart
        // fails. Later steps and tests then run under the usual locale and zone.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        C cart;
        stopServer();
        try {
            Locale.setDefault(Locale.GERMANY);
            // The raw offset makes local time 15:00. For example, at 09:xx UTC the offset is +6
            // hours, and at 20:xx UTC it is −5 hours.
            TimeZone.setDefault(new SimpleTimeZone((15 - LocalTime.now(ZoneOffset.UTC).getHour()) * 3600000, "15:00"));
            click(menu, R.id.linear_gotocart);
            cart = next(menu, cartPage);
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
        // Checked after restoring the defaults, so only the cart's opening ran under them.
        assertEquals(total, total(cart));
        click(cart, R.id.TotalAdd_items);
        // With the server down, the send ends in this toast and no order dialog.
        waitForToast("No order in your list");
        // Restarting gives the later order a running server; @After then stops this new process.
        startServer();
        return cart;
    }

    /** The cart's last order request, as the cart logs its parameters. */
    private static String sentOrder() {
        // Reads log entries under the exact tag the cart uses. The last one is the most recent
        // request.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("chillllld.,,");
        return sent.get(sent.size() - 1).msg;
    }

    private static String notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails with the id if the app posted no notification under it.
        Notification n = shadowOf(nm).getNotification(id);
        assertNotNull("notification " + id, n);
        // Joins title and text, for example "Order R-0001: Your Order Sent successfully".
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Opens Billing from Home and waits for its chain of bill calls to end with the total. */
    private static Billing_Page billing(Home home) {
        click(home, R.id.req_bill);
        Billing_Page bill = next(home, Billing_Page.class);
        // tot_bill stays empty until the last of Billing's requests fills it.
        waitFor("the bill", () -> !text(bill, R.id.tot_bill).isEmpty());
        return bill;
    }

    /** An outlet's order list in Billing: item, unit price, quantity and line total per row. */
    private static List<String> orderLines(Activity details) {
        ListView list = details.findViewById(R.id.listview_od);
        waitFor("the order list", () -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter with no convertView, so rows off screen are read as
            // well.
            View row = list.getAdapter().getView(i, null, list);
            // The separator is " =" because the total view's text itself starts with a space, as
            // the expected "= 220.0" shows.
            out.add(text(row, R.id.i_name_od) + " " + text(row, R.id.i_price_od) + " x " + text(row, R.id.i_oty_od)
                    + " =" + text(row, R.id.i_total_od));
        }
        return out;
    }

    /** Taps a control of a grid or cart row, as a guest can: only when it is shown. */
    private static void tap(View row, int id) {
        View v = row.findViewById(id);
        // A hidden or disabled control fails the test, naming its resource id, instead of being
        // clicked anyway.
        assertTrue(row.getResources().getResourceEntryName(id) + " shown", v.isShown() && v.isEnabled());
        v.performClick();
        idle();
    }

    private static void waitForSnackbar(Activity a, String text) {
        waitFor("the snackbar " + text, () -> shows(a.getWindow().getDecorView(), text));
    }

    private static boolean shows(View v, String text) {
        // Depth-first search of the window's views for the Material snackbar's text view holding
        // this text.
        if (v.getId() == com.google.android.material.R.id.snackbar_text && text.equals(((TextView) v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static List<String> texts(ViewGroup parent, int id) {
        List<String> out = new ArrayList<>();
        // Collects the text of the given view in each child, in child order.
        for (int i = 0; i < parent.getChildCount(); i++) out.add(text(parent.getChildAt(i), id));
        return out;
    }

    private static View child(ViewGroup parent, int id, String text) {
        List<String> all = texts(parent, id);
        int i = all.indexOf(text);
        // Because texts follows child order, the index found there picks the matching child. A
        // miss lists every text seen.
        if (i < 0) throw new AssertionError(text + " not in " + all);
        return parent.getChildAt(i);
    }

}
