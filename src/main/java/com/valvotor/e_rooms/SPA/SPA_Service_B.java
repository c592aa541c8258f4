/*
 * Holds one spa service as parsed by Spa_Service_Async: its id and its display name, one instance
 * per result item.
 */
package com.valvotor.e_rooms.SPA;

public class SPA_Service_B {
    String SpaServiceid;
    String ServiceName;

    public SPA_Service_B(String spaServiceid, String serviceName) {
        SpaServiceid = spaServiceid;
        ServiceName = serviceName;
    }

    public String getSpaServiceid() {
        return SpaServiceid;
    }

    public void setSpaServiceid(String spaServiceid) {
        SpaServiceid = spaServiceid;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    /**
     * Debug form of both fields, for example SPA_Service_B{SpaServiceid='3', ServiceName='X'}.
     */
    @Override
    public String toString() {
        return "SPA_Service_B{" +
                "SpaServiceid='" + SpaServiceid + '\'' +
                ", ServiceName='" + ServiceName + '\'' +
                '}';
    }
}
