/*
 * Holds one update for a business-relationship screen: an integer code plus three optional
 * payloads, a salesman list, a tag list and a remark. Each payload is set on its own through a
 * setter. The class never checks that the code matches the payload that was filled in.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;

import java.util.ArrayList;

public class BREvent {
    private int code;
    /**
     * All three payload fields start as null and stay null until their setter runs.
     */
    private ArrayList<GetRelationSalesmansBean> salesMansBeanList;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeenList;
    private String remark;

    /**
     * Leaves code at 0, which matches none of the constants below, until setCode is called.
     */
    public BREvent() {
    }
    public BREvent(int code) {
        this.code = code;
    }
    /**
     * SALES_MANS evaluates to 1 << 1 = 2, so the three codes are 1, 2 and 3, each a distinct
     * value.
     */
    public static int REMARK = 1;
    public static int SALES_MANS = 1 << 1;
    public static int TAGS = 3;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<GetRelationSalesmansBean> getSalesMansBeanList() {
        return salesMansBeanList;
    }

    public void setSalesMansBeanList(ArrayList<GetRelationSalesmansBean> salesMansBeanList) {
        this.salesMansBeanList = salesMansBeanList;
    }

    public ArrayList<BRCustomerFileDetailBean.TagsBean> getTagsBeenList() {
        return tagsBeenList;
    }

    public void setTagsBeenList(ArrayList<BRCustomerFileDetailBean.TagsBean> tagsBeenList) {
        this.tagsBeenList = tagsBeenList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
