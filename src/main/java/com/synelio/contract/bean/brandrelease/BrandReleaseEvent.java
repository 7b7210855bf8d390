/*
 * Event payload made of a message tag, a count, a list of chosen brand names, a search string and
 * a list of chosen goods rows typed as SelectGoodsBean.ListBean. The three-argument constructor
 * fills only msg, count and brandNameList, so search and selectGoodsList stay null until their
 * setters run.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量发布选品牌/选商品后回传：msg 为来源页或动作，count 为所选数。
 */
public class BrandReleaseEvent implements Serializable {
    private String msg;
    private int count;
    private ArrayList<String> brandNameList;
    private String search;
    /**
     * Holds SelectGoodsBean rows, not ReviewReleaseGoodsBean rows, so the equals by productUkid
     * defined there does not apply here.
     */
    private ArrayList<SelectGoodsBean.ListBean> selectGoodsList;

    /**
     * Leaves every field at its default: null references and a count of 0.
     */
    public BrandReleaseEvent() {
    }
    
    /**
     * Stores count as given without checking it against brandNameList.size(), so the two can
     * differ.
     */
    public BrandReleaseEvent(String msg, int count, ArrayList<String> brandNameList) {
        this.msg = msg;
        this.count = count;
        this.brandNameList = brandNameList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(ArrayList<String> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public ArrayList<SelectGoodsBean.ListBean> getSelectGoodsList() {
        return selectGoodsList;
    }

    public void setSelectGoodsList(ArrayList<SelectGoodsBean.ListBean> selectGoodsList) {
        this.selectGoodsList = selectGoodsList;
    }
}
