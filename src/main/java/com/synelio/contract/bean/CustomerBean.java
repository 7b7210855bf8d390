/*
 * Stores one name, url and percent value. percent is a double with no range check, so values
 * outside 0 to 100 are kept as given.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 规划中一个客户类型及其占比（百分比）。
 */
public class CustomerBean implements Serializable {
    private String name;
    private String url;
    private double percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
