/*
 * Wraps a list of device-kind entries, each with an id, a name and a circulation flag. The flag is
 * text, so it is compared as a string such as "1" or "0", and a null flag matches neither.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;
import java.util.List;

/**
 * One page of jbJobPointProductionRelation.getDeviceCirculation.
 */
public class SetDeviceAttriBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * circulationFlag "1" the kind circulates at the job point, "0" it does not.
     */
    public static class ListBean implements Serializable {
        /**
         * Id of the device kind; ConnectedDeviceBean.ListBean uses the same field name for its
         * kinds.
         */
        private String abstractUkid;
        private String abstractName;
        private String circulationFlag;

        public String getAbstractUkid() {
            return abstractUkid;
        }

        public void setAbstractUkid(String abstractUkid) {
            this.abstractUkid = abstractUkid;
        }

        public String getAbstractName() {
            return abstractName;
        }

        public void setAbstractName(String abstractName) {
            this.abstractName = abstractName;
        }

        public String getCirculationFlag() {
            return circulationFlag;
        }

        /**
         * Takes any string; nothing here limits the flag to "0" or "1".
         */
        public void setCirculationFlag(String circulationFlag) {
            this.circulationFlag = circulationFlag;
        }
    }
}
