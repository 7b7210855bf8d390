/*
 * Holds a saved business plan: a DataBean with a card count and eight lists of ModuleBean, one per
 * module group named by the upper-case fields. Each ModuleBean carries a code, a name, a value
 * string and an ImageUrlBean with a default and a selected URL. The outer TestBean has no field
 * that points at a DataBean, so code has to build or receive a DataBean directly. Each of the
 * eight lists stays null until set.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * usercenter.planning.getBusinessModule 的返回：已保存的经营规划，按模块分组（value 为所占百分比等）。
 */
public class TestBean implements Serializable {
    /**
     * The eight group lists are separate fields with no map or array over them. Walking every
     * group means calling each getter in turn and skipping the null ones.
     */
    public static class DataBean implements Serializable {
        /**
         * A long here but an int in SaveModulesBean.DataBean, so copying between the two narrows
         * or widens the type.
         */
        private long cardCount;
        /**
         * Field names are upper-case with underscores, and the accessors keep that spelling, for
         * example getCUSTOMER_AND_RESOURCE rather than a camel-case form.
         */
        private List<ModuleBean> CUSTOMER;
        private List<ModuleBean> CUSTOMER_AND_RESOURCE;
        private List<ModuleBean> HAVE_RESOURCE_FACTORS;
        private List<ModuleBean> INDUSTRY;
        private List<ModuleBean> NEED_RESOURCE_FACTORS;
        private List<ModuleBean> PROVIDER;
        private List<ModuleBean> PROVIDER_AND_RESOURCE_FACTORS;
        private List<ModuleBean> RESOURCE;

        public long getCardCount() {
            return cardCount;
        }

        public void setCardCount(long cardCount) {
            this.cardCount = cardCount;
        }

        /**
         * Returns the list as stored, so changes made through it show up in this bean.
         */
        public List<ModuleBean> getCUSTOMER() {
            return CUSTOMER;
        }

        public void setCUSTOMER(List<ModuleBean> CUSTOMER) {
            this.CUSTOMER = CUSTOMER;
        }

        public List<ModuleBean> getCUSTOMER_AND_RESOURCE() {
            return CUSTOMER_AND_RESOURCE;
        }

        public void setCUSTOMER_AND_RESOURCE(List<ModuleBean> CUSTOMER_AND_RESOURCE) {
            this.CUSTOMER_AND_RESOURCE = CUSTOMER_AND_RESOURCE;
        }

        public List<ModuleBean> getHAVE_RESOURCE_FACTORS() {
            return HAVE_RESOURCE_FACTORS;
        }

        public void setHAVE_RESOURCE_FACTORS(List<ModuleBean> HAVE_RESOURCE_FACTORS) {
            this.HAVE_RESOURCE_FACTORS = HAVE_RESOURCE_FACTORS;
        }

        public List<ModuleBean> getINDUSTRY() {
            return INDUSTRY;
        }

        public void setINDUSTRY(List<ModuleBean> INDUSTRY) {
            this.INDUSTRY = INDUSTRY;
        }

        public List<ModuleBean> getNEED_RESOURCE_FACTORS() {
            return NEED_RESOURCE_FACTORS;
        }

        public void setNEED_RESOURCE_FACTORS(List<ModuleBean> NEED_RESOURCE_FACTORS) {
            this.NEED_RESOURCE_FACTORS = NEED_RESOURCE_FACTORS;
        }

        public List<ModuleBean> getPROVIDER() {
            return PROVIDER;
        }

        public void setPROVIDER(List<ModuleBean> PROVIDER) {
            this.PROVIDER = PROVIDER;
        }

        public List<ModuleBean> getPROVIDER_AND_RESOURCE_FACTORS() {
            return PROVIDER_AND_RESOURCE_FACTORS;
        }

        public void setPROVIDER_AND_RESOURCE_FACTORS(List<ModuleBean> PROVIDER_AND_RESOURCE_FACTORS) {
            this.PROVIDER_AND_RESOURCE_FACTORS = PROVIDER_AND_RESOURCE_FACTORS;
        }

        public List<ModuleBean> getRESOURCE() {
            return RESOURCE;
        }

        public void setRESOURCE(List<ModuleBean> RESOURCE) {
            this.RESOURCE = RESOURCE;
        }

        /**
         * One module entry. No equals is defined, so entries are found by comparing code.
         */
        public static class ModuleBean implements Serializable {
            private String code;
            private String name;
            /**
             * value is a string, so a share such as "25" must be parsed before adding shares
             * across modules.
             */
            private String value;
            /**
             * ModuleBean has no selected flag of its own, so choosing between the two URLs needs
             * state held outside this class.
             */
            private ImageUrlBean imageUrl;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public ImageUrlBean getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(ImageUrlBean imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Two URL strings, one per display state, and either may stay null when not set.
             */
            public static class ImageUrlBean implements Serializable {
                private String defaultUrl;
                private String selectedUrl;

                public String getDefaultUrl() {
                    return defaultUrl;
                }

                public void setDefaultUrl(String defaultUrl) {
                    this.defaultUrl = defaultUrl;
                }

                public String getSelectedUrl() {
                    return selectedUrl;
                }

                public void setSelectedUrl(String selectedUrl) {
                    this.selectedUrl = selectedUrl;
                }
            }
        }
    }
}
