package com.synelio.resource_center.bean.rules;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class TaskUnitBean implements Serializable {
    public static class DataBean implements Serializable {
        private int total;
        private ArrayList<TaskUnitBean.DataBean.ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<TaskUnitBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<TaskUnitBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
        }

    }
}
