/*
 * Carries one page of rule rows: total is a separate count, and list holds ListBean rows of five
 * strings each, as fastjson parses them. The code does not keep total equal to the list size, so
 * paging logic should treat total as the reply's own figure.
 */
package com.synelio.resource_center.bean.rules;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleDesk implements Serializable {
    /**
     * Primitive int, so a reply without it yields 0 even when list has rows.
     */
    private int total;
    private ArrayList<RuleDesk.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RuleDesk.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<RuleDesk.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String ruleName;
        private String modifierName;
        /**
         * Time is kept as the reply's text, unparsed, so sorting by it is a string sort and only
         * matches time order if every value uses one fixed-width format.
         */
        private String updateTime;
        private String taskAllocationUkid;
        private String belongBusinessUkid;

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getModifierName() {
            return modifierName;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTaskAllocationUkid() {
            return taskAllocationUkid;
        }

        public void setTaskAllocationUkid(String taskAllocationUkid) {
            this.taskAllocationUkid = taskAllocationUkid;
        }

        public String getBelongBusinessUkid() {
            return belongBusinessUkid;
        }

        public void setBelongBusinessUkid(String belongBusinessUkid) {
            this.belongBusinessUkid = belongBusinessUkid;
        }

    }
}
