/*
 * Carries the selected business entries from a release object search. The field is typed as
 * ArrayList, not List, so senders must supply that concrete type, and it is kept without copying.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.release_supply.ReleaseObjectBean;

import java.util.ArrayList;

public class SearchReleaseObjectEvent {
    private ArrayList<ReleaseObjectBean.BusinessListBean> selectList;

    public SearchReleaseObjectEvent(ArrayList<ReleaseObjectBean.BusinessListBean> selectList) {
        this.selectList = selectList;
    }

    public ArrayList<ReleaseObjectBean.BusinessListBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<ReleaseObjectBean.BusinessListBean> selectList) {
        this.selectList = selectList;
    }
}
