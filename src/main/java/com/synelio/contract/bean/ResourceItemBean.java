/*
 * Nests a DataBean and a ListBean, both Serializable, inside the outer bean. None of the three
 * declares fields or methods.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 发布卡上已选的资源项。
 */
public class ResourceItemBean implements Serializable {
    public static class DataBean implements Serializable {
        public static class ListBean implements Serializable {

        }
    }
}
