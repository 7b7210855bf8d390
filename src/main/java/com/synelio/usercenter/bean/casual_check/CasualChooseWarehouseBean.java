/*
 * Groups a list of named objects, each with an abstractObjectUkid, under one organization name and
 * organizationUkid. Both levels implement Serializable so the whole structure can be written with
 * Java serialization.
 */
package com.synelio.usercenter.bean.casual_check;

import java.io.Serializable;
import java.util.List;

public class CasualChooseWarehouseBean implements Serializable {
    private String organizationName;
    private String organizationUkid;

    /**
     * Null until set; the getter returns this same list, not a copy, and serialization succeeds
     * only if the list implementation stored here is itself serializable.
     */
    private List<ImAbstractObjectListBean> imAbstractObjectList;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationUkid() {
        return organizationUkid;
    }

    public void setOrganizationUkid(String organizationUkid) {
        this.organizationUkid = organizationUkid;
    }

    public List<ImAbstractObjectListBean> getImAbstractObjectList() {
        return imAbstractObjectList;
    }

    public void setImAbstractObjectList(List<ImAbstractObjectListBean> imAbstractObjectList) {
        this.imAbstractObjectList = imAbstractObjectList;
    }

    /**
     * Static nested so it can be created and serialized without an outer instance; implementing
     * Serializable here is what lets the outer list serialize.
     */
    public static class ImAbstractObjectListBean implements Serializable {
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
