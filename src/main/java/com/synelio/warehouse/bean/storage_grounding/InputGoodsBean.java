/*
 * Holds the areas offered for putaway plus a container count. Each area carries a checked flag for
 * selection, and every area starts unchecked because the flag defaults to false.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of putawayService.getAreaList: the areas to put away into and the containers recorded.
 */
public class InputGoodsBean implements Serializable {
    /**
     * An int that defaults to 0 when unset, so an absent value cannot be told apart from zero
     * containers.
     */
    private int containerNum;
    private List<AreaListBean> areaList;

    public int getContainerNum() {
        return containerNum;
    }

    public void setContainerNum(int containerNum) {
        this.containerNum = containerNum;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListBean> areaList) {
        this.areaList = areaList;
    }

    public static class AreaListBean implements Serializable {
        private String areaId;
        private String areaName;
        /**
         * Only setChecked changes this; no code here limits how many areas are checked at once.
         */
        private boolean checked;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
