/*
 * Carries the details of one client session as a plain bean extending Filter: its ID, timestamp,
 * application code, profile ID, culture strings, IP and host name. Each field is set and read on
 * its own with no checks, so unset strings stay null and sessionProfileID stays 0.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class Session extends Filter {


    private String sessionID;
    /**
     * The getter and setter pass this Date reference through without copying, so changing the
     * returned Date changes the session's own value.
     */
    private Date sessionDT;
    private String applicationCD;
    private int sessionProfileID;
    /**
     * Kept apart from cultureInfo; neither field is ever set from the other here.
     */
    private String sessionCulture;
    private String sessionIP;
    private String hostName;
    private String cultureInfo;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public Date getSessionDT() {
        return sessionDT;
    }

    public void setSessionDT(Date sessionDT) {
        this.sessionDT = sessionDT;
    }

    public String getApplicationCD() {
        return applicationCD;
    }

    public void setApplicationCD(String applicationCD) {
        this.applicationCD = applicationCD;
    }

    public int getSessionProfileID() {
        return sessionProfileID;
    }

    public void setSessionProfileID(int sessionProfileID) {
        this.sessionProfileID = sessionProfileID;
    }

    public String getSessionCulture() {
        return sessionCulture;
    }

    public void setSessionCulture(String sessionCulture) {
        this.sessionCulture = sessionCulture;
    }

    public String getSessionIP() {
        return sessionIP;
    }

    public void setSessionIP(String sessionIP) {
        this.sessionIP = sessionIP;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getCultureInfo() {
        return cultureInfo;
    }

    public void setCultureInfo(String cultureInfo) {
        this.cultureInfo = cultureInfo;
    }

}
