/*
 * The outer class is empty. DataBean holds num as a string, so it must be parsed before numeric
 * checks such as num > 0.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * pbResource.verifyIsPublish 的返回：num 为该客户已被发布的数量。
 */
public class VerifyPublishBean implements Serializable {
    public static class DataBean implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
