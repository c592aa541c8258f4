/*
 * Holds a complaint type id and its description as two mutable strings, with a toString that
 * prints both for log output.
 */
package com.valvotor.e_rooms.Complaint;

public class Complaint_B {
    String complaint_type_id;

    public Complaint_B(String complaint_type_id, String description) {
        this.complaint_type_id = complaint_type_id;
        this.description = description;
    }



    String description;

    public String getComplaint_type_id() {
        return complaint_type_id;
    }

    public void setComplaint_type_id(String complaint_type_id) {
        this.complaint_type_id = complaint_type_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null field is printed as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "Complaint_B{" +
                "complaint_type_id='" + complaint_type_id + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
