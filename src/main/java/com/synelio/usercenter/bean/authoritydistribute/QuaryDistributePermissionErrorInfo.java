/*
 * Describes distribution failures in two levels: a list of users, each with the list of
 * permissions that failed for them and a message per failure. Code walks list, then each user's
 * failDetailDTOS, and either list can be null when the server leaves it out.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.io.Serializable;
import java.util.List;

/** Failures of a permission distribution, per user. */
public class QuaryDistributePermissionErrorInfo implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry per user, named by userName.
     */
    public static class ListBean implements Serializable {
        private String userName;
        private List<FailDetailDTOSBean> failDetailDTOS;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<FailDetailDTOSBean> getFailDetailDTOS() {
            return failDetailDTOS;
        }

        public void setFailDetailDTOS(List<FailDetailDTOSBean> failDetailDTOS) {
            this.failDetailDTOS = failDetailDTOS;
        }

        /**
         * One failed permission, holding its name and the server's reason text.
         */
        public static class FailDetailDTOSBean implements Serializable {
            private String authName;
            private String detailMsg;

            public String getAuthName() {
                return authName;
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public String getDetailMsg() {
                return detailMsg;
            }

            public void setDetailMsg(String detailMsg) {
                this.detailMsg = detailMsg;
            }
        }
    }
}
