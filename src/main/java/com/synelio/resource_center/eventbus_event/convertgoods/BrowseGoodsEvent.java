/*
 * Carries a LinkedHashMap of string keys to BrowseGoodsBean.ListBean entries, which keeps its
 * entries in insertion order. The event holds the caller's map itself, so later edits to that map
 * show through.
 */
package com.synelio.resource_center.eventbus_event.convertgoods;

import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;

import java.util.LinkedHashMap;

public class BrowseGoodsEvent {
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> dataMap;

    public LinkedHashMap<String, BrowseGoodsBean.ListBean> getDataMap() {
        return dataMap;
    }

    public void setDataMap(LinkedHashMap<String, BrowseGoodsBean.ListBean> dataMap) {
        this.dataMap = dataMap;
    }

    public BrowseGoodsEvent(LinkedHashMap<String, BrowseGoodsBean.ListBean> dataMap) {
        this.dataMap = dataMap;
    }
}
