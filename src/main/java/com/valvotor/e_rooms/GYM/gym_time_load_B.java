/*
 * Holds a gym slot's id and name in package-private fields, with no getters.
 */
package com.valvotor.e_rooms.GYM;

public class gym_time_load_B {
    String Slot_ID, Slot_Name;

    public gym_time_load_B(String slot_ID, String slot_Name) {
        Slot_ID = slot_ID;
        Slot_Name = slot_Name;
    }

}
