/*
 * Returns a list of service content entries. The sole constructor always overwrites the field's
 * initial empty ArrayList, so a null argument makes getLists return null rather than an empty
 * list.
 */
package com.synelio.contract.event.build_storage_templet;

import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;

import java.util.ArrayList;

/**
 * 返回选择服务内容的结果
 */
public class BuildStorageServiceReturnEvent {
    private ArrayList<BuildStorageServiceContentBean.ListBean> lists = new ArrayList<>();

    public BuildStorageServiceReturnEvent(ArrayList<BuildStorageServiceContentBean.ListBean> lists) {
        this.lists = lists;
    }

    public ArrayList<BuildStorageServiceContentBean.ListBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<BuildStorageServiceContentBean.ListBean> lists) {
        this.lists = lists;
    }
}
