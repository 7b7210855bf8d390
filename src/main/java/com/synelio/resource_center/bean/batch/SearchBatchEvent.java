/*
 * Carries an ArrayList of BatchListBean.ListBean items; the list itself is stored, so adding or
 * removing items after construction changes what getSelectList returns.
 */
package com.synelio.resource_center.bean.batch;

import java.util.ArrayList;

/**
 * <pre>
 *     @desc   : 返回批次搜索
 * </pre>
 */

public class SearchBatchEvent {

    private ArrayList<BatchListBean.ListBean> selectList;

    public SearchBatchEvent(ArrayList<BatchListBean.ListBean> selectList) {
        this.selectList = selectList;
    }

    public ArrayList<BatchListBean.ListBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<BatchListBean.ListBean> selectList) {
        this.selectList = selectList;
    }

}
