/*
 * Wraps a single DataBean whose only content is a cardCount int, which stays 0 when unset.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class SaveModulesBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int here, while TestBean.DataBean keeps cardCount as a long, so copying from there
         * narrows the type.
         */
        private int cardCount;

        public int getCardCount() {
            return cardCount;
        }

        public void setCardCount(int cardCount) {
            this.cardCount = cardCount;
        }
    }
}
