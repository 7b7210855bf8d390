/*
 * Holds a result record made of two parallel tallies, a failed side and a successful side, each
 * with a Long count and an ArrayList of names, plus a list of tag names. It is a plain
 * Serializable holder with no logic. Nothing ties a count to the size of its name list, so callers
 * must set both.
 */
package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName : TagGoodsRelBean
 * @PackageName : com.synelio.resource_center.bean.pastetag
 */
public class TagGoodsRelBean implements Serializable {

    //授权失败数量
    private Long errorGoodsCount;
    //授权失败的商品名称
    private ArrayList<String> errorGoodsNames;
    //授权成功的数量
    private Long successGoodsCount;
    //授权成功的商品名称
    private ArrayList<String> successGoodsNames;
    //标签名称
    private ArrayList<String> tagNames;

    /**
     * Leaves every field null, including the Long counts, so unboxing a count that was never set
     * throws a NullPointerException.
     */
    public TagGoodsRelBean() {
    }

    /**
     * Stores the given list references directly, so later changes to a caller's list show through
     * this object's getters.
     */
    public TagGoodsRelBean(Long errorGoodsCount, ArrayList<String> errorGoodsNames, Long successGoodsCount, ArrayList<String> successGoodsNames, ArrayList<String> tagNames) {
        this.errorGoodsCount = errorGoodsCount;
        this.errorGoodsNames = errorGoodsNames;
        this.successGoodsCount = successGoodsCount;
        this.successGoodsNames = successGoodsNames;
        this.tagNames = tagNames;
    }

    public Long getErrorGoodsCount() {
        return errorGoodsCount;
    }

    public void setErrorGoodsCount(Long errorGoodsCount) {
        this.errorGoodsCount = errorGoodsCount;
    }

    public ArrayList<String> getErrorGoodsNames() {
        return errorGoodsNames;
    }

    public void setErrorGoodsNames(ArrayList<String> errorGoodsNames) {
        this.errorGoodsNames = errorGoodsNames;
    }

    public Long getSuccessGoodsCount() {
        return successGoodsCount;
    }

    public void setSuccessGoodsCount(Long successGoodsCount) {
        this.successGoodsCount = successGoodsCount;
    }

    public ArrayList<String> getSuccessGoodsNames() {
        return successGoodsNames;
    }

    public void setSuccessGoodsNames(ArrayList<String> successGoodsNames) {
        this.successGoodsNames = successGoodsNames;
    }

    public ArrayList<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(ArrayList<String> tagNames) {
        this.tagNames = tagNames;
    }
}
