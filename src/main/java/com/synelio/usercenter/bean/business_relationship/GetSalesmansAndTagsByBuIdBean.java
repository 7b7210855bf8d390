/*
 * Carries one business unit's tag list and sales-man list; each element has an id, a name and a
 * selected flag that starts false.
 */
package com.synelio.usercenter.bean.business_relationship;

import java.io.Serializable;
import java.util.List;

/** Tags and sales men of one business unit, for the customer-file filter. */
public class GetSalesmansAndTagsByBuIdBean implements Serializable {
    /**
     * The nested types here are separate from the same-named types in BRCustomerFileListBean and
     * use a selected property instead of select. Moving entries between the two means copying
     * fields by hand.
     */
    private List<ScreeningTagsBean> screeningTags;
    /**
     * Returned by reference from the getter; nothing copies or checks it, and it is null until
     * set.
     */
    private List<ScreeningSalesMansBean> screeningSalesMans;

    public List<ScreeningTagsBean> getScreeningTags() {
        return screeningTags;
    }

    public void setScreeningTags(List<ScreeningTagsBean> screeningTags) {
        this.screeningTags = screeningTags;
    }

    public List<ScreeningSalesMansBean> getScreeningSalesMans() {
        return screeningSalesMans;
    }

    public void setScreeningSalesMans(List<ScreeningSalesMansBean> screeningSalesMans) {
        this.screeningSalesMans = screeningSalesMans;
    }

    public static class ScreeningSalesMansBean implements Serializable {
        private String salesManId;
        private String salesManName;
        /**
         * False by Java default; set on each element when it is picked, and read back through
         * isSelected.
         */
        private boolean selected;

        public String getSalesManId() {
            return salesManId;
        }

        public void setSalesManId(String salesManId) {
            this.salesManId = salesManId;
        }

        public String getSalesManName() {
            return salesManName;
        }

        public void setSalesManName(String salesManName) {
            this.salesManName = salesManName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ScreeningTagsBean implements Serializable {
        private String tagId;
        private String tagName;
        /**
         * Same default and accessor names as ScreeningSalesMansBean.selected above.
         */
        private boolean selected;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
