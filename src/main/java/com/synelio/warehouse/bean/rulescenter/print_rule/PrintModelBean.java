/*
 * Describes a print template by its id, name and type, along with two selection lists, one of item
 * owners and one of stock organizers. Each list entry carries a name, an id, an isChecked flag and
 * a use flag. The two nested classes have the same shape but are separate types, so code that
 * handles both must treat them apart. Every class here implements Serializable, so the lists
 * travel with the template.
 */
package com.synelio.warehouse.bean.rulescenter.print_rule;

import java.io.Serializable;
import java.util.List;

public class PrintModelBean implements Serializable{
    private String templateId;
    private String templateName;
    private String templateTypeId;
    private String templateTypeName;
    /**
     * Both lists are null until they are set and are handed out by reference, so toggling a flag
     * on an entry obtained through the getter changes this bean's contents.
     */
    private List<ItemOwnersList> itemOwners;
    private List<StocksList> stocks;

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public List<ItemOwnersList> getItemOwners() {
        return itemOwners;
    }

    public void setItemOwners(List<ItemOwnersList> itemOwners) {
        this.itemOwners = itemOwners;
    }

    public List<StocksList> getStocks() {
        return stocks;
    }

    public void setStocks(List<StocksList> stocks) {
        this.stocks = stocks;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }

    public static class ItemOwnersList implements Serializable{
        /**
         * The field is named isChecked but its accessors are isChecked and setChecked, so the bean
         * property is checked. Anything that maps by field name sees isChecked, and anything that
         * maps by accessor sees checked.
         */
        private boolean isChecked;
        private String itemOwnerName;
        /**
         * The owner id is kept as a String here, unlike the long stock id in GetApplyAreaBean.
         */
        private String itemOwnerUkid;
        /**
         * This flag is set separately from isChecked and nothing here keeps the two in step; both
         * are primitives, so each defaults to false.
         */
        private boolean use;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getItemOwnerName() {
            return itemOwnerName;
        }

        public void setItemOwnerName(String itemOwnerName) {
            this.itemOwnerName = itemOwnerName;
        }

        public String getItemOwnerUkid() {
            return itemOwnerUkid;
        }

        public void setItemOwnerUkid(String itemOwnerUkid) {
            this.itemOwnerUkid = itemOwnerUkid;
        }

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }
    }

    public static class StocksList implements Serializable{
        /**
         * This field has the same naming split as in ItemOwnersList: the field is isChecked, but
         * the bean property is checked.
         */
        private boolean isChecked;
        private String stockOrganizerName;
        private String stockOrganizerUkid;
        private boolean use;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getStockOrganizerName() {
            return stockOrganizerName;
        }

        public void setStockOrganizerName(String stockOrganizerName) {
            this.stockOrganizerName = stockOrganizerName;
        }

        public String getStockOrganizerUkid() {
            return stockOrganizerUkid;
        }

        public void setStockOrganizerUkid(String stockOrganizerUkid) {
            this.stockOrganizerUkid = stockOrganizerUkid;
        }

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }
    }
}
