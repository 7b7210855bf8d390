package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

/**
 * Warehouses a job point can be created in.
 */
public class ChooseWarehouseBean implements Serializable {

    /**
     * The warehouse and job point a creating or editing flow works on.
     */
    public static class DataBean implements Serializable {
        private String stockUkid;
        private long mJobPointUkid;
        /** 1 when the job moves goods between positions. */
        private int isMove;
        /** 1 when the job uses conversion rules. */
        private int isRule;

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }

        public long getmJobPointUkid() {
            return mJobPointUkid;
        }

        public void setmJobPointUkid(long mJobPointUkid) {
            this.mJobPointUkid = mJobPointUkid;
        }

        public int getIsMove() {
            return isMove;
        }

        public void setIsMove(int isMove) {
            this.isMove = isMove;
        }

        public int getIsRule() {
            return isRule;
        }

        public void setIsRule(int isRule) {
            this.isRule = isRule;
        }
    }
}
