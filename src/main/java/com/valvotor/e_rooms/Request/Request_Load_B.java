/*
 * Pairs an id with a display name as two strings, set by the constructor and changeable through
 * setters.
 */
package com.valvotor.e_rooms.Request;

public class Request_Load_B {
    String SourceId,SourceName;

    public Request_Load_B(String sourceId, String sourceName) {
        SourceId = sourceId;
        SourceName = sourceName;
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

    @Override
    public String toString() {
        // Prints both fields quoted, for logging.
        return "Request_Load_B{" +
                "SourceId='" + SourceId + '\'' +
                ", SourceName='" + SourceName + '\'' +
                '}';
    }
}
