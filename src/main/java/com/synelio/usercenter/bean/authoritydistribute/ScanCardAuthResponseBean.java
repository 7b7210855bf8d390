package com.synelio.usercenter.bean.authoritydistribute;

public class ScanCardAuthResponseBean {
    /**
     * processId : string
     * status : 0
     * description : string
     * detail : {"selectedUserCount":0,"authorityCount":0}
     */

    public String processId;
    public int status;
    public String description;
    /**
     * Null when the response carries no detail object, so check it before reading the counts.
     */
    public Detail detail;

    public static class Detail {
        /**
         * selectedUserCount : 0
         * authorityCount : 0
         */

        //选中的被授权者
        public int selectedUserCount;
        //选中授权者中选中卡权的集合数
        public int authorityCount;
    }
}
