/*
 * Keeps shared selection state for unit conversion in one lazily created instance: a unit-click
 * flag and two lists of chosen units that one caller sets and another reads back.
 */
package com.synelio.resource_center.common;

import com.synelio.common.common.Common;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;

import java.util.ArrayList;

public class ResourceCommon {

    private static ResourceCommon instance;

    /**
     * Starts true until a caller sets it otherwise.
     */
    private boolean isUnitClick = true;

    /**
     * Null until its setter runs, so readers must check before use.
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> choosedMinUnit;

    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> choosedConversionUnit;


    public static ResourceCommon getInstance() {
        // Locking on the Common class object means concurrent first calls create just one
        // instance.
        synchronized (Common.class) {
            if (instance == null) {
                instance = new ResourceCommon();
            }
        }
        return instance;
    }


    public boolean isUnitClick() {
        return isUnitClick;
    }

    public void setUnitClick(boolean unitClick) {
        isUnitClick = unitClick;
    }

    public ArrayList<ChooseConversionClickAfterUnitBean.ListBean> getChoosedMinUnit() {
        return choosedMinUnit;
    }

    public void setChoosedMinUnit(ArrayList<ChooseConversionClickAfterUnitBean.ListBean> choosedMinUnit) {
        // Stores the caller's list reference itself, so later edits to that list show through the
        // getter.
        this.choosedMinUnit = choosedMinUnit;
    }

    public ArrayList<ChooseConversionClickAfterUnitBean.ListBean> getChoosedConversionUnit() {
        return choosedConversionUnit;
    }

    public void setChoosedConversionUnit(ArrayList<ChooseConversionClickAfterUnitBean.ListBean> choosedConversionUnit) {
        this.choosedConversionUnit = choosedConversionUnit;
    }
}
