package com.synelio.resource_center.bean.rules;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleDesk implements Serializable {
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
        private position ruleName;
        private position modifierName;
        private position updateTime;
        private position taskAllocationUkid;
        private position belongBusinessUkid;

        public position getRuleName() {
            return ruleName;
        }

        public void setRuleName(position ruleName) {
            this.ruleName = ruleName;
        }

        public position getModifierName() {
            return modifierName;
        }

        public void setModifierName(position modifierName) {
            this.modifierName = modifierName;
        }

        public position getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(position updateTime) {
            this.updateTime = updateTime;
        }

        public position getTaskAllocationUkid() {
            return taskAllocationUkid;
        }

        public void setTaskAllocationUkid(position taskAllocationUkid) {
            this.taskAllocationUkid = taskAllocationUkid;
        }

        public position getBelongBusinessUkid() {
            return belongBusinessUkid;
        }

        public void setBelongBusinessUkid(position belongBusinessUkid) {
            this.belongBusinessUkid = belongBusinessUkid;
        }

    }
}
