/*
 * Models a pushed message made of a type string and a nested Msg that holds a status, the granted
 * user's name and face URL, an authority count, a process id and a business name.
 */
package com.synelio.usercenter.bean.authoritydistribute;

public class AuthNotificationBean {
    /**
     * type : task
     * msg : {"status":"8","auUserName":"用户0","authTotal":"2",
     * "processId":"8715bdf735da4ff982eb511543e86084"}
     */

    public String type;
    public Msg msg;

    public static class Msg {

        /**
         * 状态
         */
        public int status;
        /**
         * 被授权者用户名称
         */
        public String auUserName;
        /**
         * 头像地址
         */
        public String faceUrl;
        /**
         * 授权数
         */
        public String authTotal;
        /**
         * 流程编号
         */
        public String processId;
        /**
         * 公司名称
         */
        public String businessName;

    }
}
