/*
 * EventBus payload whose only constructor value is msg. Every other field is optional and set
 * afterwards, so receivers see null lists, null ids and false for isAdd unless the sender filled
 * them in. The two lists use separate bean types, one for distribute and one for recycle, and a
 * sender fills the one that matches its page.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;

import java.util.List;

/**
 * Data-scope selection event for the distribute and recycle pages; msg names the page that should
 * react, the other fields carry the tag, the chosen items or user and whether it was added.
 */
public class DistributionSVDEvent {
    private String msg;
    private String tagUkid;
    private String userId;
    /**
     * Primitive, so it reads false when never set. The isAdd/setAdd pair follows bean naming for a
     * boolean.
     */
    private boolean isAdd;
    /**
     * The setter stores the list reference as given. Later changes the sender makes to that list
     * are therefore visible to receivers.
     */
    private List<DistributionScopeViewDetailBean.ListBean> mDataList;
    private List<RecycleScopeViewDetailBean.ListBean> mDataListRecycle;

    public DistributionSVDEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getTagUkid() {
        return tagUkid;
    }

    public void setTagUkid(String tagUkid) {
        this.tagUkid = tagUkid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public List<DistributionScopeViewDetailBean.ListBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<DistributionScopeViewDetailBean.ListBean> mDataList) {
        this.mDataList = mDataList;
    }

    public List<RecycleScopeViewDetailBean.ListBean> getmDataListRecycle() {
        return mDataListRecycle;
    }

    public void setmDataListRecycle(List<RecycleScopeViewDetailBean.ListBean> mDataListRecycle) {
        this.mDataListRecycle = mDataListRecycle;
    }
}
