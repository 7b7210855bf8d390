/*
 * Lazily creates one shared TaskCenterCommon and holds a mutable GoodsDetailBean list on it;
 * callers can read, replace or edit that list in place.
 */
package com.synelio.taskcenter.common;

import com.synelio.common.common.Common;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterCommon {
    public static TaskCenterCommon getInstance() {
        // The lock is on Common.class, so creating the instance also waits on any other code that
        // holds that same class lock.
        synchronized (Common.class) {
            if (null == instance) {
                instance = new TaskCenterCommon();
            }
        }
        return instance;
    }

    private static TaskCenterCommon instance;
    private List<GoodsDetailBean> warehouseInList = new ArrayList<>();

    public List<GoodsDetailBean> getWarehouseInList() {
        return warehouseInList;
    }

    public void setWarehouseInList(List<GoodsDetailBean> warehouseInList) {
        this.warehouseInList = warehouseInList;
    }
}
