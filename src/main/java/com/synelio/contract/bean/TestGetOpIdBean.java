/*
 * Wraps a list of rows that each carry only a long cardUkid.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TsOperationService.queryOperations 的返回：作业卡片。
 */
public class TestGetOpIdBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Defaults to 0 when unset. Collecting the ids means iterating list, which is null until
         * set.
         */
        private long cardUkid;

        public long getCardUkid() {
            return cardUkid;
        }

        public void setCardUkid(long cardUkid) {
            this.cardUkid = cardUkid;
        }
    }
}
