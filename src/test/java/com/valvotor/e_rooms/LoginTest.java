package com.valvotor.e_rooms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginTest extends HotelTest {

    @Test
    public void guestLogsInToHome() {
        Home home = login("anita@hotel.test", "anita123");
        assertEquals("Hi! Anita", text(home, R.id.un_home));
        assertEquals("Room No:  101", text(home, R.id.room_home));
    }
}
