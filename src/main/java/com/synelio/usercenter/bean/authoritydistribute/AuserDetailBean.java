/*
 * Holds one page of users, read from JSON through fastjson, together with a total count, page
 * number and page size. Each user can carry a list of failure details, and each detail has an
 * authority name and a message.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AuserDetailBean {
    /**
     * total : 0
     * page : 0
     * size : 0
     * list : [{"userId":0,"userName":"string","class":"string","failDetailDTOS":[{"authName":"string","class":"string","detailMsg":"string"}]}]
     */

    public int total;
    public int page;
    public int size;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * userId : 0
         * userName : string
         * class : string
         * failDetailDTOS : [{"authName":"string","class":"string","detailMsg":"string"}]
         */

        public int userId;
        public String userName;
        @JSONField(name = "class")
        public String classX;
        public List<FailDetail> failDetailDTOS;

        public static class FailDetail {
            /**
             * authName : string
             * class : string
             * detailMsg : string
             */

            public String authName;
            /**
             * This uses the same "class" to classX mapping as the user level, applied here to each
             * failure entry.
             */
            @JSONField(name = "class")
            public String classX;
            public String detailMsg;
        }
    }
}
