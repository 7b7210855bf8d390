package com.synelio.carddesk.bean.teambean;

import java.io.Serializable;
import java.util.List;

/**
 * 成员的超期任务（TsOperationService.getDelayDataByUserId的回参）：total为总条数，list为当前页的任务。
 */
public class DelayTaskBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条超期任务：任务名、所属（店铺）名、超期时长及其单位。
     */
    public static class ListBean implements Serializable {
        private String operationName;
        private String ownerName;
        private String delayTimeCount;
        private String delayTimeType;

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getDelayTimeCount() {
            return delayTimeCount;
        }

        public void setDelayTimeCount(String delayTimeCount) {
            this.delayTimeCount = delayTimeCount;
        }

        public String getDelayTimeType() {
            return delayTimeType;
        }

        public void setDelayTimeType(String delayTimeType) {
            this.delayTimeType = delayTimeType;
        }
    }
}
