/*
 * Wraps a list of StoreRoomListBean entries, each pairing an abstract object ukid with a name,
 * both Strings behind plain accessors.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 仓库下的货物列表
 */

public class StoreRoomBean implements Serializable{

    /**
     * The field name starts with a capital letter, so mapping by field name expects the key
     * AbstractObjectInfoList; the setter assigns it without this. because its parameter name
     * differs only in case.
     */
    private List<StoreRoomListBean> AbstractObjectInfoList;

    public List<StoreRoomListBean> getAbstractObjectInfoList() {
        return AbstractObjectInfoList;
    }

    public void setAbstractObjectInfoList(List<StoreRoomListBean> abstractObjectInfoList) {
        AbstractObjectInfoList = abstractObjectInfoList;
    }

    public static class StoreRoomListBean implements Serializable{
        private String abstractObjectUkid;
        private String name;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
