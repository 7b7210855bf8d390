package com.synelio.usercenter.bean.authoritydistribute;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetSuccessDetailResponseBean {
    /**
     * total : 0   合计数
     * page : 0    当前页
     * size : 0    页容量
     * list : [{"userCardAuthUkid":0,"authName":"string","authStartDate":0,"authEndDate":0,
     * "authStartStr":"string","authEndStr":"string","class":"string"}]
     */

    public int total;
    public int page;
    public int size;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * userCardAuthUkid : 0     卡权ID
         * authName : string        卡权名称
         * authStartDate : 0        授权开始时间
         * authEndDate : 0          授权结束时间
         * authStartStr : string    授权开始时间-转成String
         * authEndStr : string      授权结束时间-转成String
         * class : string
         */

        public long userCardAuthUkid;
        public String authName;
        /**
         * The sample shows these dates as numbers, yet they bind to strings. The formatted forms
         * arrive separately in authStartStr and authEndStr.
         */
        public String authStartDate;
        public String authEndDate;
        public String authStartStr;
        public String authEndStr;
        /**
         * The JSON key "class" is a Java keyword, hence classX.
         */
        @JSONField(name = "class")
        public String classX;
    }
}
