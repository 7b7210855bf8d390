package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;

/**
 * One coloured segment of the network monitor's ring chart: its value and colour.
 */
public class DifColCircleBean implements Serializable {
    private float process;
    private int color;

    public DifColCircleBean() {
    }

    public DifColCircleBean(float process, int color) {
        this.process = process;
        this.color = color;
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
