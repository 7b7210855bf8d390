/*
 * Plain mutable object for one search history entry. It records a user name, app name and business
 * name alongside the searched text, an int time stamp and a status string.
 */
package com.synelio.common.bean;

/**
 * One stored search history entry (table rows of DbUtils' search history).
 */
public class SearchHistoryBean {
    /**
     * Unlike most beans here it is not Serializable, so as it stands it cannot be put into an
     * Intent extra.
     */
    private String userName;
    private String appName;
    private String busName;
    private String searchValue;
    private int timeStamp;
    /**
     * Free text; no values are checked here.
     */
    private String status;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
