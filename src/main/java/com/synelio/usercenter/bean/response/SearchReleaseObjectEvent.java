/*
 * An event object carrying the list of selected AuCardAuthBean entries from a release-object
 * search. It stores and returns the same ArrayList reference, so changes made through either side
 * show in both.
 */
package com.synelio.usercenter.bean.response;

import com.synelio.usercenter.bean.AlloAuthBean;

import java.util.ArrayList;

/**
 * Class Explain：发布对象的搜索结果事件
 */

public class SearchReleaseObjectEvent {
    private ArrayList<AlloAuthBean.AuCardAuthBean> selectList;//用来存取选中的业务条

    public SearchReleaseObjectEvent(ArrayList<AlloAuthBean.AuCardAuthBean> selectList) {
        this.selectList = selectList;
    }

    public ArrayList<AlloAuthBean.AuCardAuthBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<AlloAuthBean.AuCardAuthBean> selectList) {
        this.selectList = selectList;
    }
}
