/*
 * Holds one page of items or resources, all filled by fastjson through setters. Each entry has a
 * type code and name, a picture url, a long id and a nested address. Every type is Serializable,
 * so a page or a single entry can be put in a Bundle.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PaginationItemOrResourceBean implements Serializable {
    /**
     * Primitive, so a reply without a count reads as 0.
     */
    private int total;
    private ArrayList<PaginationItemOrResourceBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<PaginationItemOrResourceBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<PaginationItemOrResourceBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * typeCode and typeName come as a pair from the reply; nothing here derives one from the
         * other.
         */
        private String typeCode;
        private String name;
        /**
         * Null unless the reply has an address object, whose only field is the address text.
         */
        private PaginationItemOrResourceBean.ListBean.AddressBean address;
        private String picUrl;
        /**
         * A long, unlike the String ukids of the other goods beans. It defaults to 0 when the
         * reply omits it, and ids are compared as numbers.
         */
        private long ukid;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PaginationItemOrResourceBean.ListBean.AddressBean getAddress() {
            return address;
        }

        public void setAddress(PaginationItemOrResourceBean.ListBean.AddressBean address) {
            this.address = address;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public long getUkid() {
            return ukid;
        }

        public void setUkid(long ukid) {
            this.ukid = ukid;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Static and Serializable, so fastjson can build it and the entry can be Java-serialized
         * along with it.
         */
        public static class AddressBean implements Serializable {
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

        }

    }
}
