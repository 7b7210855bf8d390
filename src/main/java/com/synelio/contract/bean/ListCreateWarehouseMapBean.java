/*
 * Holds one page of map entries (a total plus a list) together with a separate mBusinessId string.
 * Each ListBean keeps ukid, name, num and scale, all as strings, so no numeric parsing happens
 * here.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * importMap.paginationMap 的返回：仓库地图分页；mBusinessId 为页面附加的参数。
 */
public class ListCreateWarehouseMapBean implements Serializable {
    private int total;
    private List<ListBean> list;
    /**
     * Independent of total and list; nothing here sets it from the page data.
     */
    private String mBusinessId;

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
     * The accessors keep the m prefix (getmBusinessId, setmBusinessId), so callers must use those
     * exact names.
     */
    public String getmBusinessId() {
        return mBusinessId;
    }

    public void setmBusinessId(String mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    public static class ListBean implements Serializable {
        private String ukid;
        private String name;
        /**
         * num and scale are strings; a caller that needs numbers must parse them.
         */
        private String num;
        private String scale;

        public String getUkid() {
            return ukid;
        }

        public void setUkid(String ukid) {
            this.ukid = ukid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }
    }
}
