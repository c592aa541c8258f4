/*
 * Holds one request row as six plain strings, set together by the constructor and read back
 * through getters, with setters to overwrite single fields. Request_List_Page builds one of these
 * from each element of the server's result array, and its list adapter reads the name, date,
 * status and remarks of each row.
 */
package com.valvotor.e_rooms.Request;

public class Request_List_B {

    /**
     * No parsing or checking is done, so each field keeps whatever text it was given; the list
     * page puts the server's "opendate" value into Quantity.
     */
    String SourceId, SourceName, Request_date, Request_remarks, Quantity, Request_status;

    /**
     * Argument order matters: the list page passes bookingid, RoomAmenityName, complaintdate,
     * RequestRemarks, opendate and opentypestatus in this order.
     */
    public Request_List_B(String sourceId, String sourceName, String request_date, String request_remarks, String quantity, String request_status) {
        SourceId = sourceId;
        SourceName = sourceName;
        Request_date = request_date;
        Request_remarks = request_remarks;
        Quantity = quantity;
        Request_status = request_status;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getRequest_date() {
        return Request_date;
    }

    public void setRequest_date(String request_date) {
        Request_date = request_date;
    }

    public String getRequest_remarks() {
        return Request_remarks;
    }

    public void setRequest_remarks(String request_remarks) {
        Request_remarks = request_remarks;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getRequest_status() {
        return Request_status;
    }

    public void setRequest_status(String request_status) {
        Request_status = request_status;
    }

    @Override
    public String toString() {
        // Prints every field, quoted, so the list page's log of the whole list after each added
        // row shows all six values.
        return "Request_List_B{" +
                "SourceId='" + SourceId + '\'' +
                ", SourceName='" + SourceName + '\'' +
                ", Request_date='" + Request_date + '\'' +
                ", Request_remarks='" + Request_remarks + '\'' +
                ", Quantity='" + Quantity + '\'' +
                ", Request_status='" + Request_status + '\'' +
                '}';
    }
}
