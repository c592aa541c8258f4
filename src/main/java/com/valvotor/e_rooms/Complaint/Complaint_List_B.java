/*
 * Holds one complaint as five strings set once by the constructor; getters expose description,
 * date, remarks and status, while the type id can be read only as a package-private field or
 * through toString.
 */
package com.valvotor.e_rooms.Complaint;

public class Complaint_List_B {
    /**
     * All five values are stored exactly as given, with no parsing or null checks, so a date or
     * status keeps whatever text form the caller passed.
     */
    String complaint_type_id, description, complaint_date, complaint_remarks, complaint_status;

    public Complaint_List_B(String complaint_type_id, String description, String complaint_date, String complaint_remarks, String complaint_status) {
        this.complaint_type_id = complaint_type_id;
        this.description = description;
        this.complaint_date = complaint_date;
        this.complaint_remarks = complaint_remarks;
        this.complaint_status = complaint_status;
    }

    public String getDescription() {
        return description;
    }

    public String getComplaint_date() {
        return complaint_date;
    }

    public String getComplaint_remarks() {
        return complaint_remarks;
    }

    public String getComplaint_status() {
        return complaint_status;
    }

    @Override
    public String toString() {
        return "Complaint_List_B{" +
                "complaint_type_id='" + complaint_type_id + '\'' +
                ", description='" + description + '\'' +
                ", complaint_date='" + complaint_date + '\'' +
                ", complaint_remarks='" + complaint_remarks + '\'' +
                ", complaint_status='" + complaint_status + '\'' +
                '}';
    }
}
