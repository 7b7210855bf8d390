/*
 * Holds one page of existing users: the page, size and total counters plus a list of entries. Each
 * entry is Serializable, like the outer object.
 */
package com.synelio.usercenter.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Class Explain：现有用户信息
 */

public class RetrieveUsersBean implements Serializable {


    public int page;
    public int size;
    public int total;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        /**
         * Defaults to false, and nothing in this class sets it.
         */
        public boolean isSelected;

        public String inviteeId;
        public String inviteeName;
        public String inviteeMobile;
        public String createTime;
        public String firstPinyin;
        public String faceUrl;


    }
}
