/*
 * Holds three string values that describe a range of data codes: a start code, an end code and a
 * count. It has no logic beyond getters and setters, and it is Serializable so that it can be
 * passed around as a whole object.
 */
package com.synelio.resource_center.bean.devicenum;

import java.io.Serializable;

public class DeviceNumProductToolBean implements Serializable{
    private String dataCodeStart;
    private String dataCodeEnd;
    /**
     * The count is held as text like the two bounds, so any arithmetic on it needs parsing first;
     * nothing here checks it against the start and end codes.
     */
    private String datacodeCount;

    public String getDataCodeStart() {
        return dataCodeStart;
    }

    public void setDataCodeStart(String dataCodeStart) {
        this.dataCodeStart = dataCodeStart;
    }

    public String getDataCodeEnd() {
        return dataCodeEnd;
    }

    public void setDataCodeEnd(String dataCodeEnd) {
        this.dataCodeEnd = dataCodeEnd;
    }

    public String getDatacodeCount() {
        return datacodeCount;
    }

    public void setDatacodeCount(String datacodeCount) {
        this.datacodeCount = datacodeCount;
    }
}
