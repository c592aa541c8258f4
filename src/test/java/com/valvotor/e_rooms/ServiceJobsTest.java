package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvotor.e_rooms.Complaint.Complaint_List_Page;
import com.valvotor.e_rooms.Complaint.Complaint_Page;
import com.valvotor.e_rooms.GYM.GYM_Page;
import com.valvotor.e_rooms.Request.Request_List_Page;
import com.valvotor.e_rooms.Request.Request_Page;
import com.valvotor.e_rooms.SPA.SPA_List_Page;
import com.valvotor.e_rooms.SPA.SPA_Page;
import com.valvotor.e_rooms.Swimming_Pool.Swimming_Pool_List;
import com.valvotor.e_rooms.Swimming_Pool.Swmming_Pool_Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** SPA, pool and gym bookings, complaints and requests, from Home's tiles. */
public class ServiceJobsTest extends HotelTest {
    static final String BOOKED = "Appointment Booked";
    static final String ALREADY = "You have already booked this slot, Please choose different slot";

    @Test
    public void spaBookingShowsInTheSpaListAndTheSameSlotIsRefused() {
        SPA_Page spa = next(tile(R.id.spa_menu), SPA_Page.class);
        Spinner slot = loaded(spa, R.id.spin_spatime), service = loaded(spa, R.id.spin_spaservice);
        assertEquals(Arrays.asList("Choose Slot", "09:00 - 10:00", "10:00 - 11:00", "11:00 - 12:00"), items(slot));
        assertEquals(Arrays.asList("Choose Service", "Swedish Massage", "Facial"), items(service));
        click(spa, R.id.spa_book);
        assertEquals("Choose Slot", toast());

        choose(slot, "10:00 - 11:00");
        choose(service, "Swedish Massage");
        click(spa, R.id.spa_book);
        Dialog booked = dialogWith(R.id.tv_topic);
        assertEquals(BOOKED, dialogText(booked, R.id.tv_topic));
        clickIn(booked, R.id.comp_ok);
        SPA_List_Page list = next(spa, SPA_List_Page.class);
        List<View> rows = rows(list, R.id.listview_spa_l, 1);
        assertEquals("10:00 - 11:00", text(rows.get(0), R.id.slot_time));
        assertEquals("Swedish Massage", text(rows.get(0), R.id.status));

        click(list, R.id.back_spa_l);
        SPA_Page again = next(list, SPA_Page.class);
        choose(loaded(again, R.id.spin_spatime), "10:00 - 11:00");
        choose(loaded(again, R.id.spin_spaservice), "Facial");
        click(again, R.id.spa_book);
        assertEquals(ALREADY, dialogText(dialogWith(R.id.tv_topic), R.id.tv_topic));
    }

    @Test
    public void poolBookingShowsAsBookedAndTheSameSlotIsRefused() {
        Swmming_Pool_Page pool = next(tile(R.id.spool_menu), Swmming_Pool_Page.class);
        Spinner slot = loaded(pool, R.id.spin_spooltime);
        assertEquals(Arrays.asList("Choose Slot", "06:00 - 07:00", "07:00 - 08:00", "17:00 - 18:00"), items(slot));
        click(pool, R.id.spool_book);
        assertEquals("Choose Slot", toast());

        choose(slot, "07:00 - 08:00");
        click(pool, R.id.spool_book);
        Dialog booked = dialogWith(R.id.tv_topic);
        assertEquals(BOOKED, dialogText(booked, R.id.tv_topic));
        clickIn(booked, R.id.comp_ok);
        Swimming_Pool_List list = next(pool, Swimming_Pool_List.class);
        List<View> rows = rows(list, R.id.listview_spool_l, 1);
        assertEquals("07:00 - 08:00", text(rows.get(0), R.id.slot_time));
        assertEquals("Booked", text(rows.get(0), R.id.status));

        click(list, R.id.back_spool_l);
        Swmming_Pool_Page again = next(list, Swmming_Pool_Page.class);
        choose(loaded(again, R.id.spin_spooltime), "07:00 - 08:00");
        click(again, R.id.spool_book);
        assertEquals(ALREADY, dialogText(dialogWith(R.id.tv_topic), R.id.tv_topic));
    }

    @Test
    public void gymBookingIsHeldAndTheSameSlotIsRefused() throws Exception {
        GYM_Page gym = next(tile(R.id.gym_menu), GYM_Page.class);
        Spinner slot = loaded(gym, R.id.spin_gymtime);
        assertEquals(Arrays.asList("Choose Slot", "06:00 - 07:00", "18:00 - 19:00", "19:00 - 20:00"), items(slot));
        click(gym, R.id.gym_book);
        assertEquals("Choose Slot", toast());

        choose(slot, "18:00 - 19:00");
        click(gym, R.id.gym_book);
        Dialog booked = dialogWith(R.id.tv_topic);
        assertEquals(BOOKED, dialogText(booked, R.id.tv_topic));
        clickIn(booked, R.id.comp_ok);
        Home home = next(gym, Home.class);
        waitForGate(home);

        click(home, R.id.gym_menu);
        GYM_Page again = next(home, GYM_Page.class);
        choose(loaded(again, R.id.spin_gymtime), "18:00 - 19:00");
        click(again, R.id.gym_book);
        assertEquals(ALREADY, dialogText(dialogWith(R.id.tv_topic), R.id.tv_topic));
        // the slot held is the one chosen (the gym has no list screen): the backend refuses it for Anita's booking
        assertTrue("slot 2 held for booking 1001", call("gym?Type=InsertGym&Slot_Id=2&Booking_Id=1001&Remarks=null&MP01User=1").contains("\"resultcode\":\"404\""));
    }

    @Test
    public void complaintIsCheckedSentAndListed() {
        Complaint_Page page = next(tile(R.id.comp_menu), Complaint_Page.class);
        Spinner type = loaded(page, R.id.spin_comptype);
        assertEquals(Arrays.asList("Choose Complaint Type", "Room not cleaned", "AC not working", "No hot water"), items(type));
        type(page, R.id.comp_desc, "Since this morning");
        click(page, R.id.comp_send);
        assertEquals("Choose Complaint Type", toast());
        choose(type, "AC not working");
        type(page, R.id.comp_desc, "");
        click(page, R.id.comp_send);
        assertEquals("Enter Descripition", toast());

        type(page, R.id.comp_desc, "Since this morning");
        click(page, R.id.comp_send);
        Dialog sent = dialogWith(R.id.comp_ok);
        assertTrue(shows(sent.getWindow().getDecorView(), "Your complaint has been registered."));
        clickIn(sent, R.id.comp_ok);
        Complaint_List_Page list = next(page, Complaint_List_Page.class);
        View row = rows(list, R.id.listview_comp_l, 1).get(0);
        assertEquals("AC not working", text(row, R.id.comp_l_ctyp));
        assertEquals(day(0), text(row, R.id.comp_l_date));
        assertEquals("Open", text(row, R.id.comp_l_status));
        assertEquals("Since this morning", text(row, R.id.comp_l_rem));
    }

    @Test
    public void requestIsCheckedSentAndListed() {
        Request_Page page = next(tile(R.id.req_menu), Request_Page.class);
        Spinner type = loaded(page, R.id.spin_reqtype);
        assertEquals(Arrays.asList("Choose Request Type", "Extra Towel", "Extra Pillow", "Drinking Water"), items(type));
        type(page, R.id.req_desc, "Two please");
        click(page, R.id.req_send);
        assertEquals("Choose Request Type", toast());
        choose(type, "Extra Towel");
        type(page, R.id.req_desc, "");
        click(page, R.id.req_send);
        assertEquals("Enter Descripition", toast());

        type(page, R.id.req_desc, "Two please");
        click(page, R.id.req_send);
        Dialog sent = dialogWith(R.id.comp_ok);
        assertEquals("Your request has been sent.", dialogText(sent, R.id.tv_topic));
        clickIn(sent, R.id.comp_ok);
        Request_List_Page list = next(page, Request_List_Page.class);
        View row = rows(list, R.id.listview_req_l, 1).get(0);
        assertEquals("Extra Towel", text(row, R.id.comp_l_ctyp));
        assertEquals(day(0), text(row, R.id.comp_l_date));
        assertEquals("pending", text(row, R.id.comp_l_status));
        assertEquals("Two please", text(row, R.id.comp_l_rem));
    }

    @Test
    public void spaSlotAndServicePickedOfflineAreTheOnesBooked() {
        SPA_Page spa = next(tile(R.id.spa_menu), SPA_Page.class);
        Spinner slot = loaded(spa, R.id.spin_spatime), service = loaded(spa, R.id.spin_spaservice);
        online(false);
        choose(slot, "10:00 - 11:00");
        choose(service, "Swedish Massage");
        assertEquals("Sorry!\nPlease Check your internet connection", toast());
        online(true);
        click(spa, R.id.spa_book);
        Dialog booked = dialogWith(R.id.tv_topic);
        assertEquals(BOOKED, dialogText(booked, R.id.tv_topic));
        clickIn(booked, R.id.comp_ok);
        View row = rows(next(spa, SPA_List_Page.class), R.id.listview_spa_l, 1).get(0);
        assertEquals("10:00 - 11:00", text(row, R.id.slot_time));
        assertEquals("Swedish Massage", text(row, R.id.status));
    }

    @Test
    public void sendAndBookAskForTheChoiceWhenTheListsFailedToLoad() throws Exception {
        Complaint_Page complaint = whileDown(login("anita@hotel.test", "anita123"), R.id.comp_menu, Complaint_Page.class);
        click(complaint, R.id.comp_send);
        assertEquals("Choose Complaint Type", toast());

        Request_Page request = whileDown(back(complaint, R.id.back_comp), R.id.req_menu, Request_Page.class);
        click(request, R.id.req_send);
        assertEquals("Choose Request Type", toast());

        SPA_Page spa = whileDown(back(request, R.id.back_req), R.id.spa_menu, SPA_Page.class);
        click(spa, R.id.spa_book);
        assertEquals("Choose Slot", toast());

        Swmming_Pool_Page pool = whileDown(back(spa, R.id.back_spa), R.id.spool_menu, Swmming_Pool_Page.class);
        click(pool, R.id.spool_book);
        assertEquals("Choose Slot", toast());
    }

    // ---------------------------------------------------------------- helpers of this class

    /** Anita (a current stay) logs in; returns Home with its service tiles unlocked, after tapping the tile. */
    private static Home tile(int tileId) {
        Home home = login("anita@hotel.test", "anita123");
        click(home, tileId);
        return home;
    }

    /** Taps the tile with the backend down and waits until the page's lists have failed to load. */
    private <T extends Activity> T whileDown(Home home, int tileId, Class<T> page) throws Exception {
        T opened = openWhileDown(home, tileId, page);
        assertEquals("No Record Found", toast());
        return opened;
    }

    /** Brings the backend back and returns to Home with the page's back arrow. */
    private Home back(Activity page, int backId) throws Exception {
        startServer();
        click(page, backId);
        Home home = next(page, Home.class);
        waitForGate(home);
        return home;
    }

    /** Puts the device's (mobile) network up or down, as the pages' network checks see it. */
    private static void online(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(up);
    }

    /** Waits until the spinner holds the backend's list and has been laid out (its first selection call has run). */
    private static Spinner loaded(Activity a, int id) {
        Spinner s = a.findViewById(id);
        waitFor("the list of spinner " + a.getResources().getResourceEntryName(id),
                () -> s.getAdapter() != null && s.getAdapter().getCount() > 1 && s.getSelectedView() != null && !s.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    private static List<String> items(Spinner s) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getAdapter().getCount(); i++) out.add(String.valueOf(s.getAdapter().getItem(i)));
        return out;
    }

    /** Picks an item as a guest does, and lets the page's selection listener run. */
    private static void choose(Spinner s, String item) {
        int i = items(s).indexOf(item);
        assertTrue(item + " in " + items(s), i >= 0);
        s.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, String.valueOf(s.getSelectedItem()));
    }

    /** Waits for the list screen's rows and returns them as its adapter draws them. */
    private static List<View> rows(Activity a, int listId, int count) {
        ListView list = a.findViewById(listId);
        waitFor("the rows of " + a.getClass().getSimpleName(), () -> list.getAdapter() != null);
        Adapter adapter = list.getAdapter();
        assertEquals(count, adapter.getCount());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(adapter.getView(i, null, list));
        return out;
    }


    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
