/*
 * Wraps the list of print templates found, each entry a static Serializable ResultBean of string
 * fields. Getters return the stored references directly, so the list can be edited in place
 * through getList.
 */
package com.synelio.warehouse.bean.import_delete_print_template;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of printTemplate.getPrintTemplateList: the custom templates found.
 */
public class FindResultBean implements Serializable {
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<ResultBean> list;

    public List<ResultBean> getList() {
        return list;
    }

    public void setList(List<ResultBean> list) {
        this.list = list;
    }

    /**
     * Every field is a string and starts null.
     */
    public static class ResultBean implements Serializable {
        private String templateId;
        private String templateName;
        private String bussinessName;
        /**
         * Stored as given; nothing here checks that it is well formed.
         */
        private String imageUrl;
        /**
         * useState is a free string; no values for it are defined or checked here.
         */
        private String useState;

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

        public String getBussinessName() {
            return bussinessName;
        }

        public void setBussinessName(String bussinessName) {
            this.bussinessName = bussinessName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUseState() {
            return useState;
        }

        public void setUseState(String useState) {
            this.useState = useState;
        }
    }
}
