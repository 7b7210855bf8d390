/*
 * Mirrors a reply nested three levels deep, data then data then feature, each level its own static
 * class, so reaching operationType or redisDO means walking getData().getData().getFeature().
 */
package com.synelio.common.bean.response;

import java.io.Serializable;

/**
 * Details of a notification.
 */
public class NotificationDetailsResponseBean implements Serializable {
    /**
     * Null until set, as is every level below; each step of that chain must be null-checked, or
     * the walk throws NullPointerException.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Outer data block.
     */
    public static class DataBeanX implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Inner data block.
         */
        public static class DataBean implements Serializable {
            private FeatureBean feature;

            public FeatureBean getFeature() {
                return feature;
            }

            public void setFeature(FeatureBean feature) {
                this.feature = feature;
            }

            /**
             * Business data of the notification.
             */
            public static class FeatureBean implements Serializable {
                /**
                 * A plain string; nothing here restricts it to known operations.
                 */
                private String operationType;
                /**
                 * Held as a raw string, so the caller has to parse any structure inside it.
                 */
                private String redisDO;

                public String getOperationType() {
                    return operationType;
                }

                public void setOperationType(String operationType) {
                    this.operationType = operationType;
                }

                public String getRedisDO() {
                    return redisDO;
                }

                public void setRedisDO(String redisDO) {
                    this.redisDO = redisDO;
                }
            }
        }
    }
}
