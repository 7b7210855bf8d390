/*
 * Carries one no-goods scan record: a subTaskUkid, an expected count, an embedded PutawayModelBean
 * with the goods details, and three operation strings. Nothing is checked or derived, so each
 * getter returns the last value set or the Java default. Because goodsData is itself Serializable,
 * the whole bean, including the nested goods, can pass through Java serialization.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;

/**
 * @Description:无货扫码实体类
 */
public class NoGoodBean implements Serializable {

    private String subTaskUkid;

    /**
     * expectNum is a long that defaults to 0, while PutawayModelBean keeps its own expectNum as a
     * String, so moving a count between them needs explicit parsing or formatting, e.g.
     * Long.parseLong("12").
     */
    private long expectNum;
    private PutawayModelBean goodsData;
    private String operationPage;
    private String operationStatus;
    private String operationUkid;

    public long getExpectNum() {
        return expectNum;
    }

    public void setExpectNum(long expectNum) {
        this.expectNum = expectNum;
    }

    public PutawayModelBean getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(PutawayModelBean goodsData) {
        this.goodsData = goodsData;
    }

    public void setOperationPage(String operationPage) {
        this.operationPage = operationPage;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public void setSubTaskUkid(String subTaskUkid) {
        this.subTaskUkid = subTaskUkid;
    }

    public String getOperationPage() {
        return operationPage;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public String getSubTaskUkid() {
        return subTaskUkid;
    }

}
