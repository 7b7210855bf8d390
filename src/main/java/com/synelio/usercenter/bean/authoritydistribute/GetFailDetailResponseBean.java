/*
 * Holds one page of failed authority details: total, page and size counters, plus entries that
 * each have a name, a message and the JSON class value.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetFailDetailResponseBean {
    /**
     * total : 0
     * page : 0
     * size : 0
     * list : [{"authName":"string","class":"string","detailMsg":"string"}]
     */

    public int total;
    public int page;
    public int size;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * authName : string
         * class : string
         * detailMsg : string
         */

        public String authName;
        @JSONField(name = "class")
        public String classX;
        public String detailMsg;
    }
}
