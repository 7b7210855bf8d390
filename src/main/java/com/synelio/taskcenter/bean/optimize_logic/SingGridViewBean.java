/*
 * Holds two lists of selectable entries, multi and single. Each item carries a description, a jb
 * code name, a jb code ukid and a checked flag. The two item types have identical fields but are
 * distinct classes, so a list of one cannot be set as the other. The bean only stores references,
 * so a caller that toggles the checked flag on an item returned by getMulti or getSingle changes
 * the object held here.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

public class SingGridViewBean implements Serializable {

    /**
     * Both lists stay null until their setters run. Callers that iterate them should handle null
     * as well as empty.
     */
    private List<MultiBean> multi;
    private List<SingleBean> single;

    public void setSingle(List<SingleBean> single) {
        this.single = single;
    }

    public void setMulti(List<MultiBean> multi) {
        this.multi = multi;
    }

    public List<SingleBean> getSingle() {
        return single;
    }

    public List<MultiBean> getMulti() {
        return multi;
    }

    /**
     * MultiBean items are stored in the multi list. Nothing here limits how many of them may be
     * checked at once.
     */
    public static class MultiBean implements Serializable {

        private String desc;
        private String jbCodeName;
        private String jbCodeUkid;
        /**
         * This field is exposed as the JavaBean property checked, through isChecked and
         * setChecked. It starts false for each new item.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setJbCodeName(String jbCodeName) {
            this.jbCodeName = jbCodeName;
        }

        public void setJbCodeUkid(String jbCodeUkid) {
            this.jbCodeUkid = jbCodeUkid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJbCodeName() {
            return jbCodeName;
        }

        public String getJbCodeUkid() {
            return jbCodeUkid;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * SingleBean items are stored in the single list. Nothing in this class keeps only one of them
     * checked, so any such rule must be enforced by whoever calls setChecked.
     */
    public static class SingleBean implements Serializable {
        private String desc;
        private String jbCodeName;
        private String jbCodeUkid;
        /**
         * As in MultiBean, the flag is false until setChecked(true) is called.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setJbCodeName(String jbCodeName) {
            this.jbCodeName = jbCodeName;
        }

        public void setJbCodeUkid(String jbCodeUkid) {
            this.jbCodeUkid = jbCodeUkid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJbCodeName() {
            return jbCodeName;
        }

        public String getJbCodeUkid() {
            return jbCodeUkid;
        }

        public String getDesc() {
            return desc;
        }
    }
}
