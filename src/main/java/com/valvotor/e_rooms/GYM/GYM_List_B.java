/*
 * Holds a gym slot's record id, slot id and slot name as strings; getters expose the slot id and
 * name, and toString prints all three.
 */
package com.valvotor.e_rooms.GYM;

public class GYM_List_B {
    String Id, Slot_Id, slot_name;

    public GYM_List_B(String id, String slot_Id, String slot_name) {
        Id = id;
        Slot_Id = slot_Id;
        this.slot_name = slot_name;
    }

    public String getSlot_Id() {
        return Slot_Id;
    }

    public String getSlot_name() {
        return slot_name;
    }

    @Override
    public String toString() {
        return "GYM_List_B{" +
                "Id='" + Id + '\'' +
                ", Slot_Id='" + Slot_Id + '\'' +
                ", slot_name='" + slot_name + '\'' +
                '}';
    }
}
